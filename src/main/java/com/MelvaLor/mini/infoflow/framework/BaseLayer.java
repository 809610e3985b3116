/*
 * Lays children out in bands chosen by the slot field of their BaseLayerLayoutParams. Top children
 * sit under the top padding, bottom children sit above the bottom padding, and center children
 * stretch between those two stacks. Children with any other slot fill the whole padded area.
 * onMeasure sorts the visible children into per-band lists and computes topStackHeight and
 * bottomStackHeight. onLayout then reuses those lists and heights, so layout always reflects the
 * latest measure pass. Children in one band overlap rather than stack.
 */
package com.MelvaLor.mini.infoflow.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class BaseLayer extends ViewGroup
{
  /**
   * These lists are rebuilt on every onMeasure and read by onLayout. GONE children are never in
   * them.
   */
  private List<View> topViews = new ArrayList();
  private List<View> bottomViews = new ArrayList();
  private List<View> centerViews = new ArrayList();
  private List<View> fillViews = new ArrayList();
  /**
   * Height of the tallest top child plus its vertical margins, from the last measure. It is 0 when
   * there are no top children.
   */
  private int topStackHeight = 0;
  private int bottomStackHeight = 0;

  protected final ViewGroup.LayoutParams generateDefaultLayoutParams()
  {
    return new BaseLayerLayoutParams(-1);
  }

  protected final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams)
  {
    return new BaseLayerLayoutParams(layoutParams);
  }

  public BaseLayer(Context context)
  {
    super(context);
  }

  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    this.topViews.clear();
    this.bottomViews.clear();
    this.centerViews.clear();
    this.fillViews.clear();
    // Slot 2 stacks at the top, slot 3 at the bottom, slot 1 fills the space between, others fill the whole area
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      View child = getChildAt(i);
      if (child.getVisibility() != View.GONE)
      {
        // The cast needs every child to carry BaseLayerLayoutParams. Params that fail
        // checkLayoutParams are converted through generateLayoutParams when a child is added.
        switch (((BaseLayerLayoutParams)child.getLayoutParams()).slot)
        {
        case 1:
          this.centerViews.add(child);
          break;
        case 2:
          this.topViews.add(child);
          break;
        case 3:
          this.bottomViews.add(child);
          break;
        default:
          this.fillViews.add(child);
          break;
        }
      }
    }
    // Content size is the spec size minus padding. The spec mode is ignored and every child is
    // measured EXACTLY.
    int verticalPadding = getPaddingTop() + getPaddingBottom();
    int horizontalPadding = getPaddingLeft() + getPaddingRight();
    // Example: a width spec of 1080 with 20 padding on each side gives contentWidth 1040.
    int contentWidth = View.MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
    int contentHeight = View.MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
    this.topStackHeight = 0;
    int topCount = this.topViews.size();
    for (int i = 0; i < topCount; i++)
    {
      View child = this.topViews.get(i);
      BaseLayerLayoutParams params = (BaseLayerLayoutParams)child.getLayoutParams();
      // A top child gets contentWidth minus its own side margins and exactly params.height. With
      // 10 margins on each side that is 1040 - 20 = 1020.
      child.measure(View.MeasureSpec.makeMeasureSpec(contentWidth - (params.leftMargin + params.rightMargin), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY));
      int verticalMargins = params.topMargin + params.bottomMargin;
      int usedHeight = child.getMeasuredHeight() + verticalMargins;
      // The band keeps the maximum, not the sum, because top children share one band. Heights 100
      // and 120 with 10 of margin give 130.
      if (this.topStackHeight < usedHeight)
        this.topStackHeight = usedHeight;
    }
    int bottomCount = this.bottomViews.size();
    if (bottomCount == 0)
    {
      // With no bottom children the bottom stack takes no space. Otherwise it is the largest
      // height plus vertical margins, like the top one.
      this.bottomStackHeight = 0;
    }
    else
    {
      this.bottomStackHeight = 0;
      for (int i = 0; i < bottomCount; i++)
      {
        View child = this.bottomViews.get(i);
        BaseLayerLayoutParams params = (BaseLayerLayoutParams)child.getLayoutParams();
        child.measure(View.MeasureSpec.makeMeasureSpec(contentWidth - (params.leftMargin + params.rightMargin), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY));
        int verticalMargins = params.topMargin + params.bottomMargin;
        int usedHeight = child.getMeasuredHeight() + verticalMargins;
        if (this.bottomStackHeight < usedHeight)
          this.bottomStackHeight = usedHeight;
      }
    }
    int centerCount = this.centerViews.size();
    for (int i = 0; i < centerCount; i++)
    {
      View child = this.centerViews.get(i);
      BaseLayerLayoutParams params = (BaseLayerLayoutParams)child.getLayoutParams();
      int horizontalMargins = params.leftMargin + params.rightMargin;
      int verticalMargins = params.topMargin + params.bottomMargin;
      // Worked example: content 1800, top stack 130, bottom stack 150 and margins 20 give 1800 -
      // 130 - 150 - 20 = 1500. If the stacks exceed the content height, the value goes negative.
      int centerHeight = contentHeight - this.topStackHeight - this.bottomStackHeight - verticalMargins;
      child.measure(View.MeasureSpec.makeMeasureSpec(contentWidth - horizontalMargins, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(centerHeight, View.MeasureSpec.EXACTLY));
    }
    int fillCount = this.fillViews.size();
    for (int i = 0; i < fillCount; i++)
    {
      View child = this.fillViews.get(i);
      BaseLayerLayoutParams params = (BaseLayerLayoutParams)child.getLayoutParams();
      int horizontalMargins = params.leftMargin + params.rightMargin;
      int verticalMargins = params.topMargin + params.bottomMargin;
      // Fill children ignore both stacks and take the full padded area minus their own margins.
      child.measure(View.MeasureSpec.makeMeasureSpec(contentWidth - horizontalMargins, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(contentHeight - verticalMargins, View.MeasureSpec.EXACTLY));
    }
    // The layer's own size comes from getDefaultSize on the incoming specs, never from the
    // children.
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
  }

  protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int paddingBottom = getPaddingBottom();
    // centerTop and centerBottom bound the middle band in this view's coordinates. bottom - top is
    // the view's own height.
    int centerTop = paddingTop + this.topStackHeight;
    int centerBottom = bottom - top - paddingBottom - this.bottomStackHeight;
    int topCount = this.topViews.size();
    for (int i = 0; i < topCount; i++)
    {
      View child = this.topViews.get(i);
      BaseLayerLayoutParams params = (BaseLayerLayoutParams)child.getLayoutParams();
      int childLeft = paddingLeft + params.leftMargin;
      int childRight = childLeft + child.getMeasuredWidth();
      int childTop = paddingTop + params.topMargin;
      int childBottom = childTop + child.getMeasuredHeight();
      child.layout(childLeft, childTop, childRight, childBottom);
    }
    int bottomCount = this.bottomViews.size();
    for (int i = 0; i < bottomCount; i++)
    {
      View child = this.bottomViews.get(i);
      BaseLayerLayoutParams params = (BaseLayerLayoutParams)child.getLayoutParams();
      // Each bottom child is aligned on its bottom edge above the padding and its margin. A
      // shorter child's top therefore sits lower inside the stack.
      int childBottom = bottom - top - paddingBottom - params.bottomMargin;
      int childTop = childBottom - child.getMeasuredHeight();
      int childLeft = paddingLeft + params.leftMargin;
      child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childBottom);
    }
    int centerCount = this.centerViews.size();
    for (int i = 0; i < centerCount; i++)
    {
      View child = this.centerViews.get(i);
      BaseLayerLayoutParams params = (BaseLayerLayoutParams)child.getLayoutParams();
      int childLeft = paddingLeft + params.leftMargin;
      int childRight = childLeft + child.getMeasuredWidth();
      // A center child spans centerTop to centerBottom, inset by its margins. This matches the
      // height onMeasure gave it.
      int childTop = centerTop + params.topMargin;
      int childBottom = centerBottom - params.bottomMargin;
      child.layout(childLeft, childTop, childRight, childBottom);
    }
    int fillCount = this.fillViews.size();
    for (int i = 0; i < fillCount; i++)
    {
      View child = this.fillViews.get(i);
      BaseLayerLayoutParams params = (BaseLayerLayoutParams)child.getLayoutParams();
      int childLeft = paddingLeft + params.leftMargin;
      int childRight = childLeft + child.getMeasuredWidth();
      int childTop = paddingTop + params.topMargin;
      // A fill child reaches from the top padding to the bottom padding. Its width is its measured
      // width.
      int childBottom = bottom - top - paddingBottom - params.bottomMargin;
      child.layout(childLeft, childTop, childRight, childBottom);
    }
  }

  protected final boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams)
  {
    return layoutParams instanceof BaseLayerLayoutParams;
  }
}
