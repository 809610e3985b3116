/*
 * Builds a compact player control layer in a FrameLayout: a close button at top right, a switch
 * button at top left, a centred play button, a centred SpeedText indicator and a progress bar
 * along the bottom. Which of views 50 to 53 are shown comes from rules keyed on HoverStatus and
 * PlayStatus, mapped to StateInfo values and applied by a ViewStateListener. Button clicks go to
 * the parent controller through the listener classes, while this class's own sendEvent forwards
 * nothing. The bar registers itself with PlaybackState and reloads its button backgrounds by
 * drawable name when the theme changes.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget.SpeedText;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.BaseController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.LayoutChangeListener;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackState;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlCode;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls.ProgressBarView;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.EventRegistry;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.HoverStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.PlayStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PairPredicate;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.List;

/**
 * 精简版（micro）的显示控制层.
 * 主要是用于显示控制层等
 */

public final class MicroControlBar extends BaseController<StateInfo> implements LayoutChangeListener
{
    /**
     * Drawable name used for the play button's background in onThemeChanged. It is set to the play
     * icon in the constructor.
     */
    String defaultIcon;
    public FrameLayout container;
    private ImageView closeButton;
    private ImageView switchButton;
    private ImageView playButton;
    private SpeedText lockIndicator;
    private ProgressBarView seekBar;

    public MicroControlBar( Context context, PairPredicate s )
    {
        super( context, s );
        this.defaultIcon = "player_to_play_btn.png";
        // Theme dimensions are truncated to int pixels. closeSize serves as both width and height
        // of the close and switch buttons, and playButtonRadius does the same for the play button.
        int closeSize = (int) ThemeDrawables
                .themeDimenFloat( R.dimen.a1p );
        int playButtonRadius = (int) ThemeDrawables
                .themeDimenFloat( R.dimen.a1q );
        int progressBarHeight = (int) ThemeDrawables
                .themeDimenFloat( R.dimen.a5f );
        this.container = new FrameLayout( this.context );
        // These ids (3, 50, 52, 51, 53) are the keys that buildStateRules uses. Changing an id
        // here means changing the matching forIds entry, or the rules stop reaching the view.
        this.container.setId( 3 );
        this.closeButton = new ImageView( this.context );
        this.closeButton.setId( 50 );
        FrameLayout.LayoutParams close = new FrameLayout.LayoutParams(
                closeSize, closeSize );
        close.gravity = Gravity.TOP | Gravity.RIGHT;
        this.container.addView( this.closeButton, close );
        this.closeButton.setOnClickListener( new HistoryClickListener( this ) );
        this.switchButton = new ImageView( this.context );
        this.switchButton.setId( 52 );
        FrameLayout.LayoutParams share = new FrameLayout.LayoutParams(
                closeSize, closeSize );
        share.gravity = Gravity.TOP | Gravity.LEFT;
        this.container.addView( this.switchButton, share );
        this.switchButton.setOnClickListener( new SwitchClickListener( this ) );
        this.playButton = new ImageView( this.context );
        this.playButton.setId( 51 );
        FrameLayout.LayoutParams play = new FrameLayout.LayoutParams(
                playButtonRadius, playButtonRadius );
        play.gravity = Gravity.CENTER;
        this.container.addView( this.playButton, play );
        this.playButton.setOnClickListener( new CenterClickListener( this ) );
        this.lockIndicator = new SpeedText( this.context );
        this.lockIndicator.setId( 53 );
        // The indicator is a square of side s2 centred like the play button. Because it is added
        // later, it is drawn above the play button.
        int s2 = (int) ( ThemeDrawables.themeDimenFloat( R.dimen.a21 ) );
        FrameLayout.LayoutParams nextEpisodeLayout = new FrameLayout.LayoutParams(
                s2, s2, Gravity.CENTER );
        this.container.addView( this.lockIndicator, nextEpisodeLayout );
        // The progress bar gets no id, so no state rule affects it. Only handleEvent code 13
        // resets it.
        this.seekBar = new ProgressBarView( this.context );
        FrameLayout.LayoutParams progressLayout = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, progressBarHeight );
        progressLayout.gravity = Gravity.BOTTOM;
        this.container.addView( this.seekBar, progressLayout );

        // Registration happens last, after every child view exists, so callbacks into
        // onSizeChanged never find a null lockIndicator.
        PlaybackState.getInstance().addListener( this );
    }

    @Override
    public boolean sendEvent( int code, PooledBundle start, PooledBundle end )
    {
        // Always returns false without forwarding. The click listeners reach the parent through
        // owner.parent instead.
        return false;
    }

    @Override
    public boolean handleEvent( int code, PooledBundle start, PooledBundle end )
    {
        // Only codes 10 and 13 report true. Code 10 re-applies the rules through refreshViews, and
        // code 13 resets the bar to 0 percent. Any other code returns false.
        boolean b = false;
        switch ( code )
        {
        case 10:
        {
            this.refreshViews();
            b = true;
        }
        break;
        case 13:
        {
            if ( this.seekBar != null )
            {
                this.seekBar.setPercent( 0 );
            }

            b = true;
        }
        break;
        default:
            break;
        }
        return b;
    }

    @Override
    protected final void bindStateTypes( List<Class<?>> bindRequest )
    {
        // Each when() in buildStateRules passes its masks in this same order: HoverStatus first,
        // then PlayStatus.
        bindRequest.add( HoverStatus.class );
        bindRequest.add( PlayStatus.class );
    }

    /**
     * With hover on while paused, view 51 shows with player_to_play_btn.png; while not paused it
     * shows player_to_pause_btn.png. With hover off, views 50, 51 and 52 are hidden. View 53
     * ignores hover: it is hidden when paused, otherwise its visibility comes from FlagAlwaysTrue.
     */
    @Override
    protected final void buildStateRules( EventRegistry<StateInfo> node )
    {
        // ~flag 表示不处于该状态
        node.forIds( new int[] { 50 } )
                .when(  HoverStatus.HoverOn.flag,  PlayStatus.ALL_FLAGS ).then( new StateInfo( true ) )
                .when(  HoverStatus.HoverOff.flag,  PlayStatus.ALL_FLAGS ).then( new StateInfo( false ) ) 
                .forIds( new int[] { 52 } )
                .when(  HoverStatus.HoverOn.flag,  PlayStatus.ALL_FLAGS ).then( new LockToggleState( this ) )
                .when(  HoverStatus.HoverOff.flag,  PlayStatus.ALL_FLAGS ).then( new StateInfo( false ) ) 
                .forIds( new int[] { 51 } )
                .when(  HoverStatus.HoverOff.flag,  PlayStatus.ALL_FLAGS ).then( new StateInfo( false ) )
                .when(  HoverStatus.HoverOn.flag,  PlayStatus.Paused.flag ).then( new StateInfo( true, "player_to_play_btn.png" ) )
                .when(  HoverStatus.HoverOn.flag,  ~PlayStatus.Paused.flag ).then( new StateInfo( true, "player_to_pause_btn.png" ) ) 
                .forIds( new int[] { 53 } )
                .when(  HoverStatus.ALL_FLAGS,  PlayStatus.Paused.flag ).then( new StateInfo( false ) )
                .when(  HoverStatus.ALL_FLAGS,  ~PlayStatus.Paused.flag ).then( new FlagAlwaysTrue( this ) );
        // The listener receives each matched StateInfo together with its view id.
        node.setListener( new ViewStateListener( this ) );
    }

    @Override
    public final void onStatusChanged( Class<?> type, ControlCode from, ControlCode to )
    {
        // Adds nothing to the base handling. It only calls the superclass.
        super.onStatusChanged( type, from, to );
    }

    @Override
    public final void onThemeChanged()
    {
        // The play button always takes defaultIcon here, not the icon name chosen by the
        // play/pause rule.
        this.closeButton.setBackgroundDrawable( ThemeDrawables
                .drawableByName( "player_micro_close.png" ) );
        this.switchButton.setBackgroundDrawable( ThemeDrawables
                .drawableByName( "player_micro_switch.png" ) );
        this.playButton.setBackgroundDrawable( ThemeDrawables
                .drawableByName( this.defaultIcon ) );
        this.seekBar.onThemeChanged();
    }

    @Override
    public final void onSizeChanged( boolean oldLarge, boolean newLarge, int width, int height )
    {
        // Only a change from large to not large hides the indicator and then calls refreshViews.
        // Every other change, including large to large, makes it visible.
        if ( oldLarge && !newLarge )
        {
            lockIndicator.setVisibility(View.GONE);
            refreshViews();
        }
        else
        {
            lockIndicator.setVisibility(View.VISIBLE);
        }
    }
}
