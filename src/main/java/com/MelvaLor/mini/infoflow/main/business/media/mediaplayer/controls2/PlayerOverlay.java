/*
 * Builds the player's overlay controls in a ControlsLayout: a title bar and an info bar at the
 * top, a progress panel and a thin seek bar at the bottom. Which views with ids 20 to 24 are shown
 * comes from rules keyed on HoverStatus, LockStatus and ExtendStatus; ViewStateListener2 applies
 * them and also swaps the lock button's icon. registerEventTypes fills in the network type, the
 * current HH:mm time and the battery level. RefreshTask repeats that every minute on a main-looper
 * handler, and onMessage refreshes the network icon when the network changes. Events sent from
 * here go straight to the parent controller.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget.NetworkType;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.BaseController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls.NetworkBatteryView;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls.ProgressBarPanel;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls.ProgressBarView;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls.TitleBarPanel;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.EventRegistry;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.ExtendStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.HoverStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.LockStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairPredicate;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.infoflow.framework.NamedHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 播放器浮层.
 * * 用于弹层状态的播放器
 */

public final class PlayerOverlay extends BaseController<ControlState> implements MessageCallback
{
    public FrameLayout container; // 内容的父布局,主要是为了显示在外部
    TitleBarPanel microBar; // 标题栏
    private ProgressBarPanel progressBar; // 进度栏
    /**
     * Created on the main looper at the end of the constructor. RefreshTask posts itself through
     * it.
     */
    NamedHandler handler;
    /**
     * RefreshTask removes this same instance before reposting it, so at most one refresh is
     * pending at a time.
     */
    Runnable refreshTask;

    NetworkBatteryView infoBar; // 信息栏，包含网络和电池信息
    private ProgressBarView seekBar; // 进度条

    public PlayerOverlay( Context context, PairPredicate target )
    {
        super( context, target );
        this.handler = null;
        this.refreshTask = null;
        this.container = new ControlsLayout( this, this.context );
        this.container.setId( 1 );
        this.microBar = new TitleBarPanel( this.context, this );
        this.progressBar = new ProgressBarPanel( this.context, this );
        this.infoBar = new NetworkBatteryView( this.context );
        // Ids 21 (info bar) and 23 (seek bar) match the rules that show these two views only while
        // hovering and not unlocked.
        this.infoBar.setId( 21 );
        this.seekBar = new ProgressBarView( this.context );
        this.seekBar.setId( 23 );
        FrameLayout.LayoutParams top = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        top.gravity = Gravity.TOP;
        // Children added later are drawn on top. The info bar shares the title bar's top gravity
        // and is added after it, so it covers the title bar wherever both are visible.
        this.container.addView( this.microBar.container, top );
        FrameLayout.LayoutParams bottom = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        bottom.gravity = Gravity.BOTTOM;
        this.container.addView( this.progressBar.root, bottom );
        FrameLayout.LayoutParams info = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        info.gravity = Gravity.TOP;
        this.container.addView( this.infoBar, info );
        FrameLayout.LayoutParams seekBar = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ( ThemeDrawables.themeDimen( R.dimen.acm ) ) );
        seekBar.gravity = Gravity.BOTTOM;
        this.container.addView( this.seekBar, seekBar );
        // refreshViews and registerEventTypes run before handler and refreshTask are assigned.
        // Neither uses them, but RefreshTask needs both, so it must not run until the constructor
        // has finished.
        refreshViews();
        registerEventTypes();
        this.handler = new NamedHandler( "FullScreen", Looper.getMainLooper() );
        this.refreshTask = new RefreshTask( this );
    }

    @Override
    public final boolean handleEvent( int event, PooledBundle data, PooledBundle extend )
    {
        // Only event 13 is acted on, by zeroing the seek bar. The method returns false for every
        // event, including 13.
        switch ( event )
        {
        case 13:
        {
            if ( this.seekBar != null )
            {
                this.seekBar.setPercent( 0 );
            }
        }
        break;
        }

        return false;
    }

    @Override
    public final boolean sendEvent( int event, PooledBundle data, PooledBundle extend )
    {
        // Every event is passed unchanged to the parent. This is the path ProgressBarPanel and
        // TitleBarPanel can use, since they receive this overlay.
        return parent.sendEvent( event, data, extend );
    }

    @Override
    protected final void bindStateTypes( List<Class<?>> bindRequest )
    {
        // The three masks in each when() follow this order: hover, lock, extend.
        bindRequest.add( HoverStatus.class );
        bindRequest.add( LockStatus.class );
        bindRequest.add( ExtendStatus.class );
    }

    /**
     * Example: with hover on and locked, view 24 shows player_locked.png, views 20 and 22 are
     * hidden, and views 21 and 23 are shown. With hover on, unlocked and the PlayList extend
     * state, views 20 and 24 show, while views 21, 22 and 23 are hidden. With hover off, all five
     * are hidden.
     */
    @Override
    protected final void buildStateRules( EventRegistry<ControlState> node )
    {
        // ~flag 表示不处于该状态
        node
                .forIds( new int[] { 20, 21, 22, 23, 24 } )
                .when( HoverStatus.HoverOff.flag, LockStatus.ALL_FLAGS,
                        ExtendStatus.ALL_FLAGS )
                .then( new ControlState( false, null ) )

                .forIds( new int[] { 24 } )
                .when( HoverStatus.HoverOn.flag, LockStatus.UnLock.flag,
                        ExtendStatus.ALL_FLAGS )
                .then( new ControlState( true, "player_unlock.png" ) )
                .when( HoverStatus.HoverOn.flag, LockStatus.Locked.flag,
                        ExtendStatus.ALL_FLAGS )
                .then( new ControlState( true, "player_locked.png" ) )

                .forIds( new int[] { 20 } )
                .when( HoverStatus.HoverOn.flag, LockStatus.UnLock.flag,
                        ExtendStatus.ALL_FLAGS )
                .then( new ControlState( true, null ) )
                .when( HoverStatus.HoverOn.flag, ~LockStatus.UnLock.flag,
                        ExtendStatus.ALL_FLAGS )
                .then( new ControlState( false, null ) )

                .forIds( new int[] { 22 } )
                .when( HoverStatus.HoverOn.flag, LockStatus.UnLock.flag,
                        ExtendStatus.None.flag )
                .then( new ControlState( true, null ) )
                .when( HoverStatus.HoverOn.flag, LockStatus.UnLock.flag,
                        ExtendStatus.PlayList.flag )
                .then( new ControlState( false, null ) )
                .when( HoverStatus.HoverOn.flag, ~LockStatus.UnLock.flag,
                        ExtendStatus.ALL_FLAGS )
                .then( new ControlState( false, null ) )

                .forIds( new int[] { 21, 23 } )
                .when( HoverStatus.HoverOn.flag, LockStatus.UnLock.flag,
                        ExtendStatus.ALL_FLAGS )
                .then( new ControlState( false, null ) )
                .when( HoverStatus.HoverOn.flag, ~LockStatus.UnLock.flag,
                        ExtendStatus.ALL_FLAGS )
                .then( new ControlState( true, null ) );
        // Applies each matched ControlState to the view with that id in container.
        node.setListener( new ViewStateListener2( this ) );
    }

    @Override
    public final void onThemeChanged()
    {
        // Each sub-panel reloads its own theme resources. The info bar's colours and its two icon
        // views are set here directly.
        this.microBar.onThemeChanged();
        this.progressBar.onThemeChanged();
        // The time text is white, like the title bar's clock, on the default_gray50 info bar.
        this.infoBar.timeView.setTextColor( ThemeDrawables.colorByName( "constant_white" ) );
        this.infoBar.setBackgroundColor( ThemeDrawables.colorByName( "default_gray50" ) );
        this.infoBar.networkView.onThemeChanged();
        this.infoBar.batteryView.onThemeChanged();
        this.seekBar.onThemeChanged();
    }

    final void registerEventTypes()
    {
        // Sets the network icon, both clocks and the battery reading. RefreshTask calls this
        // method again each minute.
        updateNetworkType();

        // 设置时间
        String time = "";
        // If getting or using the formatter throws, time keeps its initial value and both clock
        // views are set to it.
        try
        {
            SimpleDateFormat format = com.MelvaLor.mini.infoflow.base.system.DateFormats
                    .get( "HH:mm" );
            // Uses a 24-hour pattern, so a 9:05 PM clock gives "21:05".
            time = format.format( new Date() );
        }
        catch ( Exception e )
        {
            com.google.a.a.a.a.a.a_2.a();
        }
        this.microBar.clockView.setText( time );
        this.infoBar.setTime( time );

        // 设置电量
        new BatteryLevelTask( this.context, this ).execute();
    }

    final void updateNetworkType()
    {
        // Anything not reported as Wi-Fi by SystemUtil.isWifi is shown as mobile, and the same
        // type goes to both the title bar icon and the info bar.
        int networkType = NetworkType.WIFI;
        if ( !SystemUtil.isWifi() )
        {
            networkType = NetworkType.MOBILE;
        }
        this.microBar.iconView.setNetworkType( networkType );
        this.infoBar.setNetworkType( networkType );
    }

    @Override
    public final void onMessage( int msgType, Message msg )
    {
        // Any message type other than NETWORK_CHANGED is ignored.
        boolean isNetworkType = EventIds.NETWORK_CHANGED == msgType;
        if ( isNetworkType )
        {
            updateNetworkType();
        }
    }
}
