/*
 * Tracks which loop animation is active on the owner reached through a LoopAnimatorListener. On
 * start it copies that holder's index into owner.currentPos, and on end or cancel it writes -1
 * back; repeats leave currentPos unchanged.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.animation.Animator;

final class OverlayAnimatorListener
    implements android.animation.Animator.AnimatorListener
{
    final LoopAnimatorListener holder;

    OverlayAnimatorListener(LoopAnimatorListener loopanimatorlistener)
    {
        holder = loopanimatorlistener;
    }

    public final void onAnimationCancel(Animator animator)
    {
        holder.owner.currentPos = -1;
    }

    public final void onAnimationEnd(Animator animator)
    {
        holder.owner.currentPos = -1;
    }

    public final void onAnimationRepeat(Animator animator)
    {
    }

    public final void onAnimationStart(Animator animator)
    {
        holder.owner.currentPos = holder.index;
    }
}
