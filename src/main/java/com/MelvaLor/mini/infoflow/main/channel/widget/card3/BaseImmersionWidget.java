/*
 * Base for video cards that follow list scrolling. On entry 18, each card decides whether it is
 * the top card. It compares its current top with the top it saw last time to tell the scroll
 * direction, then measures how much of its video section is off screen. When a threshold is
 * crossed, it sends event 393 to the observer with from and to indices, so outside code can move
 * playback to another card. Subclasses supply the overlay widget and the two heights the
 * thresholds use.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.content.Context;
import android.view.View;

import com.MelvaLor.mini.infoflow.data.converter.WidgetStack;
import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.ImmerseController;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.OverlayLayout;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.SharedInstanceHolder;
import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.VideoOverlayWidget;

/**
 * 包含ImmersionWidget 的 视频CardView基类
 */
public abstract class BaseImmersionWidget extends VideoOverlayWidget {
    /**
     * Set from outside and compared with the selected index to decide whether this card reacts to
     * scrolling.
     */
    public int position;
    /**
     * The list index last judged to be the top card. When it changes, lastTop is reset to 0 so the
     * scroll direction is measured afresh.
     */
    private int selectedIndex;
    /**
     * 上一次的top
     */
    private int lastTop;
    public abstract OverlayLayout getImmersionWidget();

    public abstract int getVideoSectionHeight();

    public abstract int getVideoTopSectionHeight();

    public BaseImmersionWidget(Context context) {
        super(context);
    }

    /**
     * Drops this card's overlay from the shared controller's stack. Nothing happens when there is
     * no overlay or the overlay is not in the stack.
     */
    public final void removeImmersionWidget() {
        ImmerseController controller = SharedInstanceHolder.getInstance();
        OverlayLayout immersionWidget = getImmersionWidget();
        if (immersionWidget != null) {
            WidgetStack stack = controller.items;
            int index = stack.indexOf(immersionWidget);
            if (index >= 0) {
                stack.refs.remove(index);
            }
        }
    }

    private void notifyScroll(int position, int nextPosition, boolean smooth) {
        if (observer != null) {
            //通知外部自动实现联动播放
            PooledBundle b = PooledBundle.obtain();
            b.put(EventKeys.TO_INDEX, nextPosition);
            b.put(EventKeys.FROM_INDEX, position);
            b.put(EventKeys.VIDEO_ID, getVideoId());
            b.put(EventKeys.CHANNEL_ID, getChannelId());
            b.put(EventKeys.SMOOTH, smooth);
            observer.onEntry(393, b, null);
            b.recycle();
        }
    }

    @Override
    public boolean onEntryChanged(int code, PooledBundle bundle, PooledBundle result) {
        boolean dispatch = false;
        switch (code) {
            case 18: {
                dispatch = true;
                //列表滚动
                int firstVisiblePosition = (int) PooledBundle.getTyped(bundle, EventKeys.IMMERSION_INDEX, Integer.class, 0);
                int position = (int) PooledBundle.getTyped(bundle, EventKeys.FIRST_VISIBLE_ITEM, Integer.class, 0);
                int selectedPosition;
                int currentPosition = getPosition();
                boolean shouldScroll = false;
                // Example: with FIRST_VISIBLE_ITEM 0 and this card at 0, the first card reacts.
                // With FIRST_VISIBLE_ITEM 4, the selected index is 3 and only card 3 reacts.
                if (position == 0 && currentPosition == position) {
                    if (selectedIndex != position) {
                        //如果进入状态不对这重置
                        lastTop = 0;
                    }
                    selectedIndex = position;
                    shouldScroll = true; //第一个需要联动
                } else {
                    selectedPosition = position - 1 >= 0 ? position - 1 : 0;
                    if (selectedPosition != selectedIndex) {
                        //如果进入状态不对这重置
                        lastTop = 0;
                    }
                    selectedIndex = selectedPosition;
                    //非第一个 需要看是否是最top卡片
                    if (currentPosition == selectedIndex) {
                        shouldScroll = true;
                    }
                }
                if (shouldScroll) {
                    View parent = (View) getParent();
                    if (parent == null) {
                        break;
                    }
                    int top = getTop(); //0-（-h）
                    // An unchanged top means no movement since the last event. Only a jump of more
                    // than one between IMMERSION_INDEX and FIRST_VISIBLE_ITEM still requests the
                    // next card, and lastTop is left as it is.
                    if (lastTop == top) {
                        //第一次滑到当前卡片需要判断自动播放
                        if (Math.abs(firstVisiblePosition - position) > 1) { //快速滑动也需要判断是否需要自动播放
                            notifyScroll(firstVisiblePosition, currentPosition + 1, true);
                        }
                        break;
                    }
                    if (lastTop > getTop()) { //向上滑动
                        boolean needAutoPlay = false;
                        if (getTop() + getVideoTopSectionHeight() < 0) {
                            // Example with a top section of 100 and a video section of 600: a top
                            // of -310 puts the video 210 px above the edge, which is at least
                            // 600/3 = 200, so the next card is requested.
                            if (Math.abs(getTop()) - getVideoTopSectionHeight() >= getVideoSectionHeight() / 3) {
                                //视频已经滑出屏幕1/3 触发自动播放下一个
                                needAutoPlay = true;
                                notifyScroll(firstVisiblePosition, currentPosition + 1, true);
                            }
                        }
                        if (!needAutoPlay) {
                            if (selectedIndex > firstVisiblePosition) { //有两排以上
                                // The video's bottom edge relative to the list top is compared
                                // with two thirds of the video height. If enough is left, playback
                                // stays on selectedIndex; otherwise the next index is requested.
                                if (getTop() + getVideoSectionHeight() + getVideoTopSectionHeight() >= getVideoSectionHeight() * 2 / 3) {
                                    notifyScroll(firstVisiblePosition, selectedIndex, true);
                                } else {
                                    notifyScroll(firstVisiblePosition, selectedIndex + 1, true);
                                }
                            }
                        }
                    } else {
                        //向下滑动 获取当前卡片剩余视频部分高度大于卡片高度的4/5
                        if (getTop() + getVideoSectionHeight() + getVideoTopSectionHeight() >= getVideoSectionHeight() * 4 / 5) {
                            if (firstVisiblePosition > position && firstVisiblePosition > 0) {
                                notifyScroll(firstVisiblePosition, firstVisiblePosition - 1, false);
                            }
                        } else {
                            if (firstVisiblePosition > selectedIndex + 1) {
                                notifyScroll(firstVisiblePosition, selectedIndex + 1, false);
                            }
                        }
                    }
                    // Stored only on paths that reached the direction checks, so the next event
                    // compares against this top.
                    lastTop = getTop();
                }
                break;
            }
            case 19:
            {
                dispatch = true;
                break;
            }
            default:
                break;
        }

        // super runs first and sees every code; entries 18 and 19 count as handled even when super
        // returns false.
        return super.onEntryChanged(code, bundle, result) || dispatch;
    }


    public int getPosition() {
        return position;
    }

}
