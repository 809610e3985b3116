/*
 * Abstract card view base that ties a video card's playback to where the card sits in its
 * scrolling parent. Events 1 (state 0) and 2 act only when auto-play in WiFi is off and this
 * card's videoId equals MediaFlowController's sourceTag. They send events 108, 109 or 104 through
 * onEntry and may resume via switchPlayback(true). Event 4 clears resumePending, and any other
 * event returns false.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.content.Context;
import android.view.View;

import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.channel.widget.cards.BaseCardView;

public abstract class VideoOverlayWidget extends BaseCardView
{
    static Runnable pendingRunnable = new DelayedRelease();
    /**
     * Checked during event 1: a pending resume fires once, when the video fits inside the parent,
     * and then the flag clears.
     */
    public boolean resumePending;
    public long channelId;
    public String videoId;

    // Lets DelayedRelease reach the private switchPlayback
    static void switchToNext()
    {
        switchPlayback(false);
    }

    public VideoOverlayWidget(Context context)
    {
        super(context);
    }

    public abstract ItemActionHost getVideoWidget();

    public String getVideoId()
    {
        return videoId;
    }

    public long getChannelId()
    {
        return channelId;
    }

    @Override
    public boolean onEntryChanged(int i, PooledBundle params, PooledBundle result)
    {
        View view;
        int videoTop;
        int videoBottom;
        boolean flag;
        int parentHeight;
        view = null;
        // Handled cases return true; only the default branch reports false.
        flag = true;
        parentHeight = 0;
        switch (i)
        {
            default:
                flag = false;
                break;

            case 1: // '\001'
                // params must be non-null and hold an Integer under STATE; a nonzero state returns
                // true without acting.
                if (!flag || ((Integer)params.get(EventKeys.STATE)).intValue() != 0)
                {
                    break;
                }
                SharedInstanceHolder.getInstance();
                // getVideoId() must be non-null here, or equals throws.
                if (!ImmerseController.isAutoPlayInWifi() && getVideoId().equals(MediaFlowController.getInstance().sourceTag))
                {
                    view = (View)getParent();
                    // Without a parent, no visibility test runs; event 108 with the card's id is
                    // sent if the video widget is attachable.
                    if (view == null)
                    {
                        if (getVideoWidget().isAttachable())
                        {
                            // The bundle is built, passed to onEntry and recycled here.
                            params = PooledBundle.obtain();
                            params.put(EventKeys.ITEM_ID, cardData.getId());
                            onEntry(108, params, null);
                            params.recycle();
                        }
                    }
                    else
                    {
                        videoTop = getTop() + getVideoWidget().getVideoTop();
                        videoBottom = getTop() + getVideoWidget().getVideoBottom();
                        parentHeight = view.getHeight();
                        // Either edge strictly inside the parent is enough: with a parent of 1000,
                        // a card top of 900 and a video top of 50, the video top is 950, so 109
                        // fires whatever the bottom is.
                        if (videoTop > 0 && videoTop < parentHeight || videoBottom > 0 && videoBottom < parentHeight)
                        {
                            onEntry(109, null, null);
                        }
                    }
                    // With no parent, parentHeight stays 0, so the bottom test cannot pass and no
                    // resume happens.
                    if (getVideoWidget().isAttachable() && resumePending)
                    {
                        int top = getTop() + getVideoWidget().getVideoTop();
                        int bottom = getTop() + getVideoWidget().getVideoBottom();
                        if (view != null)
                        {
                            parentHeight = view.getHeight();
                        }
                        // The whole video must fit. The top may touch either edge, but the bottom
                        // must be strictly inside, so in a 1000 parent, top 0 with bottom 999
                        // passes while bottom 1000 fails.
                        if (top >= 0 && top <= parentHeight && bottom > 0 && bottom < parentHeight)
                        {
                            // true maps to playPrevious, and clearing resumePending keeps this
                            // resume to a single call.
                            switchPlayback(true);
                            resumePending = false;
                        }
                    }
                }
                break;

            case 2: // '\002'
                SharedInstanceHolder.getInstance();
                if (!ImmerseController.isAutoPlayInWifi())
                {
                    view = (View)getParent();
                    if (view != null && getVideoWidget() != null && cardData != null && getVideoId().equals(MediaFlowController.getInstance().sourceTag))
                    {
                        int top = getTop() + getVideoWidget().getVideoTop();
                        int bottom = getTop() + getVideoWidget().getVideoBottom();
                        parentHeight = view.getHeight();
                        // Event 104 fires when the video lies wholly above the parent (bottom <
                        // 0). It also fires when its bottom passes the parent height and its top
                        // passes the screen height, for example screen 1920, parent 1800, top
                        // 2000, bottom 2400.
                        if (getVideoWidget().isAttachable() && (bottom > parentHeight && top > ScreenUtil.getScreenHeight() || bottom < 0))
                        {
                            onEntry(104, null, null);
                        }
                    }
                }
                break;

            case 4: // '\004'
                resumePending = false;
                break;
        }
        return flag;
    }

    private static void switchPlayback(boolean flag)
    {
        if (flag)
        {
            MediaFlowController.getInstance().playPrevious();
            return;
        } else
        {
            MediaFlowController.getInstance().playNext();
            return;
        }
    }
}
