/*
 * Adapter for UserGuideListView that shows a list of Card objects, creating each row through
 * WidgetFactory from the card's type. The setEditable flag works as a loading switch: on rebind,
 * it starts or stops the spinning badge on LoadingCard rows. Out-of-range positions yield a null
 * card and view type 0.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.feed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.MelvaLor.mini.infoflow.article.Card;
import com.MelvaLor.mini.infoflow.data.converter.CardType;
import com.MelvaLor.mini.infoflow.main.channel.widget.card2.LoadingCard;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;
import com.MelvaLor.mini.infoflow.main.channel.widget.factory.WidgetFactory;
import com.uc.common.util.app.AppContextProvider;

import java.util.List;

final class ItemAdapter extends ChannelAdapter
{
	/**
	 * Set through setEditable; drives the LoadingCard spinner on the next getView.
	 */
	private boolean loading;
    private List<Card> items;
    final UserGuideListView owner3;

    public ItemAdapter(UserGuideListView owner2)
    {
        super(owner2);
        loading = false;
        owner3 = owner2;
    }

	@Override
    public final void setItems(List<Card> items)
	{
		this.items = items;
	}

	private Card getItemAt(int paramInt)
	{
		return ((this.items == null) || (paramInt < 0) || (paramInt >= this.items.size())) ? null : (Card)this.items.get(paramInt);
	}

	@Override
    public final void setEditable(boolean paramBoolean)
	{
		loading = paramBoolean;
	}

	@Override
	public final int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int paramInt)
	{
		return getItemAt(paramInt);
	}

	@Override
	public final int getItemViewType(int paramInt)
	{
		Card localCard = getItemAt(paramInt);
		// Android requires view types in [0, getViewTypeCount), so a card's type must be below
		// CardType.count().
		return localCard == null ? 0 : localCard.getType();
	}

	@Override
	public final int getViewTypeCount()
	{
		return CardType.count();
	}

	@Override
	public final long getItemId(int paramInt)
	{
		return 0L;
	}

	@Override
	public final View getView(int position, View localBaseCardView, ViewGroup paramViewGroup)
	{
		int type = getItemViewType(position);
		// A recycled view is reused as-is; the matching view type ensures it was made for the same
		// card type.
		BaseCardView cardView = (BaseCardView)(localBaseCardView == null
				? WidgetFactory.createWidget(type, AppContextProvider.getContext(), owner3.callback) : localBaseCardView);
		if((cardView instanceof LoadingCard))
		{
			if(loading)
			{
				// 底部加载提示指示器，显示

				LoadingCard localar = (LoadingCard)cardView;
		        // The loaded flag keeps a rebind from restarting the spin while it is running.
		        if(!(localar).loaded)
		        {
		            // Rotates about the view's own center (relative values 0.5), restarting
		            // forever (mode 1, count -1) once every 800 ms.
		            RotateAnimation rotateanimation = new RotateAnimation(0.0F, 360F, 1, 0.5F, 1, 0.5F);
		            rotateanimation.setInterpolator(new LinearInterpolator());
		            rotateanimation.setRepeatMode(1);
		            rotateanimation.setRepeatCount(-1);
		            rotateanimation.setDuration(800L);
		            (localar).badgeView.setVisibility(View.VISIBLE);
		            (localar).badgeView.startAnimation(rotateanimation);
		            localar.loaded = true;
		        }
			}
			else
			{
				// 底部加载提示指示器，隐藏

				LoadingCard localar = (LoadingCard)cardView;

		        (localar).badgeView.clearAnimation();
		        (localar).badgeView.setVisibility(View.GONE);
		        // Resetting loaded lets the spinner start again the next time loading is switched
		        // on.
		        localar.loaded = false;
			}
        }
		Card localCard = getItemAt(position);

		try {
			// Binding errors are caught, so one bad card does not break the list's layout pass.
			cardView.bindCard(position, localCard);
		} catch (Exception localRuntimeException) {
			com.google.a.a.a.a.a.a_2.a();
		}
		return cardView;
	}
}
