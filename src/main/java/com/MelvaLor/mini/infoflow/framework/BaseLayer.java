package com.MelvaLor.mini.infoflow.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out children in top, bottom, center and fill regions chosen by their slot. GONE children
 * get no measure or layout.
 */
public final class BaseLayer extends ViewGroup
{
  private List<View> topViews = new ArrayList();
  private List<View> bottomViews = new ArrayList();
  private List<View> centerViews = new ArrayList();
  private List<View> fillViews = new ArrayList();
  private int topStackHeight = 0;
  private int bottomStackHeight = 0;

  protected final ViewGroup.LayoutParams generateDefaultLayoutParams()
  {
    return new BaseLayerLayoutParams(-1);
  }

  protected final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams paramLayoutParams)
  {
    return new BaseLayerLayoutParams(paramLayoutParams);
  }

  public BaseLayer(Context paramContext)
  {
    super(paramContext);
  }

  /**
   * The lists are rebuilt on every measure. onLayout uses the lists from the last measure.
   */
  protected final void onMeasure(int paramInt1, int paramInt2)
  {
    this.topViews.clear();
    this.bottomViews.clear();
    this.centerViews.clear();
    this.fillViews.clear();
    // Slot 2 stacks at the top, slot 3 at the bottom, slot 1 fills the space between, others fill the whole area
    int j = getChildCount();
    for (int k = 0; k < j; k++)
    {
      View localView1 = getChildAt(k);
      if (localView1.getVisibility() != View.GONE)
      {
        switch (((BaseLayerLayoutParams)localView1.getLayoutParams()).slot)
        {
        case 1:
          this.centerViews.add(localView1);
          break;
        case 2:
          this.topViews.add(localView1);
          break;
        case 3:
          this.bottomViews.add(localView1);
          break;
        default:
          this.fillViews.add(localView1);
          break;
        }
      }
    }
    // Content size is the spec size minus padding. The spec mode is ignored and every child is
    // measured EXACTLY.
    int m = getPaddingTop() + getPaddingBottom();
    int n = getPaddingLeft() + getPaddingRight();
    int i1 = View.MeasureSpec.getSize(paramInt1) - n;
    int i2 = View.MeasureSpec.getSize(paramInt2) - m;
    this.topStackHeight = 0;
    int i3 = this.topViews.size();
    for (int i4 = 0; i4 < i3; i4++)
    {
      View localView = this.topViews.get(i4);
      BaseLayerLayoutParams localBaseLayerLayoutParams = (BaseLayerLayoutParams)localView.getLayoutParams();
      // Layout height is used as an exact pixel size, so top and bottom children need a fixed
      // height.
      localView.measure(View.MeasureSpec.makeMeasureSpec(i1 - (localBaseLayerLayoutParams.leftMargin + localBaseLayerLayoutParams.rightMargin), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(localBaseLayerLayoutParams.height, View.MeasureSpec.EXACTLY));
      int i5 = localBaseLayerLayoutParams.topMargin + localBaseLayerLayoutParams.bottomMargin;
      int i6 = localView.getMeasuredHeight() + i5;
      // topStackHeight keeps the largest height plus vertical margins seen; this loop never lowers
      // it.
      if (this.topStackHeight < i6)
        this.topStackHeight = i6;
    }
    int i7 = this.bottomViews.size();
    if (i7 == 0)
    {
      // With no bottom children the bottom stack takes no space. Otherwise it is the largest
      // height plus vertical margins, like the top one.
      this.bottomStackHeight = 0;
    }
    else
    {
      this.bottomStackHeight = 0;
      for (int i8 = 0; i8 < i7; i8++)
      {
        View localView2 = this.bottomViews.get(i8);
        BaseLayerLayoutParams localBaseLayerLayoutParams2 = (BaseLayerLayoutParams)localView2.getLayoutParams();
        localView2.measure(View.MeasureSpec.makeMeasureSpec(i1 - (localBaseLayerLayoutParams2.leftMargin + localBaseLayerLayoutParams2.rightMargin), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(localBaseLayerLayoutParams2.height, View.MeasureSpec.EXACTLY));
        int i12 = localBaseLayerLayoutParams2.topMargin + localBaseLayerLayoutParams2.bottomMargin;
        int i13 = localView2.getMeasuredHeight() + i12;
        if (this.bottomStackHeight < i13)
          this.bottomStackHeight = i13;
      }
    }
    int i10 = this.centerViews.size();
    for (int i9 = 0; i9 < i10; i9++)
    {
      View localObject = this.centerViews.get(i9);
      BaseLayerLayoutParams localBaseLayerLayoutParams = (BaseLayerLayoutParams)localObject.getLayoutParams();
      int i11 = localBaseLayerLayoutParams.leftMargin + localBaseLayerLayoutParams.rightMargin;
      int i12 = localBaseLayerLayoutParams.topMargin + localBaseLayerLayoutParams.bottomMargin;
      // Top and bottom must be measured first. Example: content 1000, top 120, bottom 80 and
      // margins 0 give a center height of 800.
      int i13 = i2 - this.topStackHeight - this.bottomStackHeight - i12;
      localObject.measure(View.MeasureSpec.makeMeasureSpec(i1 - i11, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(i13, View.MeasureSpec.EXACTLY));
    }
    int i14 = this.fillViews.size();
    for (int i15 = 0; i15 < i14; i15++)
    {
      View localView3 = this.fillViews.get(i15);
      BaseLayerLayoutParams localBaseLayerLayoutParams3 = (BaseLayerLayoutParams)localView3.getLayoutParams();
      int i17 = localBaseLayerLayoutParams3.leftMargin + localBaseLayerLayoutParams3.rightMargin;
      int i18 = localBaseLayerLayoutParams3.topMargin + localBaseLayerLayoutParams3.bottomMargin;
      localView3.measure(View.MeasureSpec.makeMeasureSpec(i1 - i17, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(i2 - i18, View.MeasureSpec.EXACTLY));
    }
    // This view's own size comes from the specs, not from its children.
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), paramInt1), getDefaultSize(getSuggestedMinimumHeight(), paramInt2));
  }

  protected final void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    int i = getPaddingLeft();
    int j = getPaddingTop();
    int k = getPaddingBottom();
    // The center region runs from below the top stack to above the bottom stack.
    int m = j + this.topStackHeight;
    int n = paramInt4 - paramInt2 - k - this.bottomStackHeight;
    int i1 = this.topViews.size();
    for (int i2 = 0; i2 < i1; i2++)
    {
      View localView3 = this.topViews.get(i2);
      BaseLayerLayoutParams localBaseLayerLayoutParams = (BaseLayerLayoutParams)localView3.getLayoutParams();
      int i3 = i + localBaseLayerLayoutParams.leftMargin;
      int i4 = i3 + localView3.getMeasuredWidth();
      // Every top child starts at the top padding plus its own margin, so top children overlap
      // rather than stack.
      int i5 = j + localBaseLayerLayoutParams.topMargin;
      int i6 = i5 + localView3.getMeasuredHeight();
      localView3.layout(i3, i5, i4, i6);
    }
    int i7 = this.bottomViews.size();
    for (int i8 = 0; i8 < i7; i8++)
    {
      View localView1 = this.bottomViews.get(i8);
      BaseLayerLayoutParams localBaseLayerLayoutParams = (BaseLayerLayoutParams)localView1.getLayoutParams();
      // Bottom children are anchored to the bottom edge and overlap the same way.
      int i12 = paramInt4 - paramInt2 - k - localBaseLayerLayoutParams.bottomMargin;
      int i14 = i12 - localView1.getMeasuredHeight();
      int i9 = i + localBaseLayerLayoutParams.leftMargin;
      localView1.layout(i9, i14, i9 + localView1.getMeasuredWidth(), i12);
    }
    int i16 = this.centerViews.size();
    for (int i17 = 0; i17 < i16; i17++)
    {
      View localView4 = this.centerViews.get(i17);
      BaseLayerLayoutParams localBaseLayerLayoutParams = (BaseLayerLayoutParams)localView4.getLayoutParams();
      int i18 = i + localBaseLayerLayoutParams.leftMargin;
      int i19 = i18 + localView4.getMeasuredWidth();
      int i20 = m + localBaseLayerLayoutParams.topMargin;
      // The center bottom edge comes from the region, not the measured height.
      int i21 = n - localBaseLayerLayoutParams.bottomMargin;
      localView4.layout(i18, i20, i19, i21);
    }
    int i22 = this.fillViews.size();
    for (int i23 = 0; i23 < i22; i23++)
    {
      View localView2 = this.fillViews.get(i23);
      BaseLayerLayoutParams localBaseLayerLayoutParams4 = (BaseLayerLayoutParams)localView2.getLayoutParams();
      int i24 = i + localBaseLayerLayoutParams4.leftMargin;
      int i25 = i24 + localView2.getMeasuredWidth();
      int i26 = j + localBaseLayerLayoutParams4.topMargin;
      // Fill children stretch to the bottom padding minus their margin, whatever their measured
      // height.
      int i27 = paramInt4 - paramInt2 - k - localBaseLayerLayoutParams4.bottomMargin;
      localView2.layout(i24, i26, i25, i27);
    }
  }

  /**
   * Other params are rejected and converted through generateLayoutParams, which the casts above
   * depend on.
   */
  protected final boolean checkLayoutParams(ViewGroup.LayoutParams paramLayoutParams)
  {
    return paramLayoutParams instanceof BaseLayerLayoutParams;
  }
}
