/*
 * Shows a splash ad over any activity that extends this class, when the app comes back to the
 * foreground. When a static flag is set, onStart lays a loading view over the screen and runs
 * showSplashAdTask on a background executor. The task waits up to 4 s each for config and ad
 * setup, then posts to the main handler, which adds a full-screen container and hands it to an
 * AdProxy. If the first proxy dismisses without ever presenting, the task runs once more with the
 * secondary proxy. A static stack of weak references tracks live instances so the flag is armed
 * again; subclasses hook in through beforeSplashTask, onSplashDismiss and onSplashWillNotSHow.
 */
package com.welsarex.zen.framework.app;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.welsarex.zen.ad.AdPoxyImpl;
import com.welsarex.zen.ad.AdProxy;
import com.welsarex.zen.ad.AdProxyManager;
import com.welsarex.zen.ad.AdSplashListener;
import com.welsarex.zen.framework.R;
import com.welsarex.zen.framework.utils.ShowCurrentAdHelper;
import com.welsarex.zen.framework.utils.YHUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Stack;
import java.util.concurrent.TimeoutException;

import pl.droidsonroids.gif.GifDrawable;

public class BaseSplashActivity extends AppCompatActivity {
    public static final String TAG="BaseSplash@@@";
    /**
     * Proxy for the current splash attempt. onStart sets it to null so the task picks the current
     * proxy, and a fallback run swaps in the secondary proxy.
     */
    private AdProxy mAdProxy;
    private FrameLayout splash_container;//需要填充广告视图的容器
    /**
     * Static and shared by all instances: each onCreate pushes a weak reference and each onDestroy
     * removes its own, so the top entry is the newest live screen.
     */
    private static Stack<WeakReference<BaseSplashActivity>> activityStack = new Stack<>();

    /**
     * Set true before showing and cleared in onADPresent. If it is still true in onDismiss, the ad
     * never appeared, and that starts the fallback.
     */
    private boolean loadSplashFail;
    /**
     * True for the first run of the task in each onStart. It gates beforeSplashTask and allows at
     * most one fallback rerun.
     */
    private boolean isFirstSplashRun;

    /**
     * Static so it survives across activities. It is armed when the app is hidden or its last
     * screen is destroyed, and the next onStart consumes it.
     */
    protected static boolean showSplashOnEnterApplication = true;
    private Handler mBaseHandler;

    private FrameLayout splashLoadingLayout;
    private int splashLoadingBackgroundColor = Color.WHITE;

    public boolean isShowingSplash() {
        return isShowingSplash;
    }

    private boolean isShowingSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Weak references keep the static stack from holding destroyed activities in memory.
        activityStack.add( new WeakReference<BaseSplashActivity>(this) );

        mBaseHandler = new Handler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if( !activityStack.empty() ){
            // Compares by identity and breaks right after the remove, so the for-each iterator
            // never advances over the changed stack.
            for( WeakReference<BaseSplashActivity> w:activityStack ){
                if( w.get() == this ){
                    activityStack.remove( w );
                    break;
                }
            }
        }

        // With no screens left, the next launch should show the splash again, so the flag is
        // re-armed and a splash may be preloaded.
        if(activityStack.empty()){
            showSplashOnEnterApplication = true;
            cacheSplashOrNot( );
        }
    }

    /**
     * Per instance: when set, the next armed onStart consumes the flag and shows nothing.
     */
    private boolean skipSplashOnce = false;
    @Override
    protected void onStart() {
        super.onStart();

        // Config is only loaded after the user has agreed to the privacy policy; otherwise the
        // task waits for config until its 4 s timeout.
        if(YHUtils.hasAgreePrivacyPolicy( this )) {
            YHApplication app = (YHApplication) getApplication();
            if( !app.configReady() ){
                app.loadAdConfig();
            }
        }

        mAdProxy = null;

        isFirstSplashRun = true;

        // The flag is cleared before any other check, so only one onStart per foreground entry
        // tries the splash, even a skipped one.
        if( showSplashOnEnterApplication ) {
            showSplashOnEnterApplication = false;

            if( skipSplashOnce ){
                skipSplashOnce = false;
                return;
            }

            // A non-null container means a splash from this instance is still on screen, so no
            // second task starts.
            if( splash_container == null ) {
                showSplashLoadingView( );

                // The task blocks while polling, so it runs off the main thread; every view change
                // goes back through mBaseHandler.
                YHApplication.getExecutorService().execute( showSplashAdTask );
            }
        }
    }

    private void showSplashLoadingView( ){

        splashLoadingLayout = new FrameLayout( this );
        splashLoadingLayout.setBackgroundColor( splashLoadingBackgroundColor );

        ImageView bottom = new ImageView(this);
        bottom.setImageResource( R.drawable.splash_logo );
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        splashLoadingLayout.addView(bottom, layoutParams);

        // Zero means the application supplies no loading animation, so only the bottom logo is
        // shown.
        int resourceId = ((YHApplication)getApplication()).provideSplashLoadingGif();
        if( resourceId!=0 ) {

            ImageView imageView = new ImageView( this );

            try {
                imageView.setImageDrawable( new GifDrawable( this.getResources(), resourceId ) );
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A square of 150 dp, for example 450 px on a density-3 screen.
            int imageWidth = QMUIDisplayHelper.dpToPx( 150 );
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams( imageWidth, imageWidth );
            imageParams.gravity = Gravity.CENTER;
            splashLoadingLayout.addView( imageView, imageParams);
        }
        // addContentView layers the overlay above the existing layout instead of replacing it.
        this.addContentView( splashLoadingLayout, new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );

    }

    interface GetCondition{
        boolean get() ;
    }

    Runnable showSplashAdTask = new Runnable() {

        // Polls the condition every 10ms while it holds; throws if it still holds after maxWaitTime
        void waitingFor( GetCondition c, long maxWaitTime, String what ) throws TimeoutException {
            long startTime = System.currentTimeMillis();
            long waitFor = 0;
            // Keeps polling while the condition holds and less than maxWaitTime has passed. The
            // last check reads the condition again, so a condition that turned false on the final
            // pass does not throw; with maxWaitTime 4000, a condition that never clears throws
            // after about 4000 ms.
            while( c.get() && waitFor < maxWaitTime ) {
                try {
                    Thread.sleep( 10 );
                } catch ( InterruptedException e ) {
                }
                waitFor = System.currentTimeMillis() - startTime;
            }
            if( waitFor >= maxWaitTime && c.get( )) {
                throw new TimeoutException( what );
            }
        }

        @Override
        public void run() {
            try {
                // beforeSplashTask runs on the worker thread, and only on the first run.
                if( isFirstSplashRun ){
                    beforeSplashTask();
                }

                YHApplication application = (YHApplication)getApplication();
                long startTime = System.currentTimeMillis();

                // A timeout here or in the ad wait jumps to the catch, which removes both overlays
                // and calls onSplashWillNotSHow.
                waitingFor( ()->{return ! application.configReady();}, 4000, "config ready");

                Log.e( TAG,  "configReady cost: " + ( System.currentTimeMillis() - startTime ) );

                final ShowCurrentAdHelper showCurrentAdHelper = ShowCurrentAdHelper.getInstance( splashAdKey );

                // Three gates: the channel reserve value for splashAdKey, the manager's switch and
                // the helper's interval. If any of them fails, the loading view is removed and no
                // splash is shown.
                if( YHUtils.getUmengChannelReserveValue(BaseSplashActivity.this, splashAdKey, false )
                        && AdProxyManager.isShouldShowSplash( )
                        && showCurrentAdHelper.reachInterval()
                ){
                    // Waits only for the SDK that matches an opened channel (10 or 12) and the
                    // proxy in use. If neither branch applies, the condition is false at once and
                    // nothing waits.
                    waitingFor(()->{
                        if(YHUtils.isCurrentChannelOpened( BaseSplashActivity.this, 10 )
                                && ( mAdProxy == null || ((AdPoxyImpl)mAdProxy).getProxy() == AdProxyManager.getGmAdProxy() )
                        ){
                            return !application.getInitCsjAD();
                        }else if( YHUtils.isCurrentChannelOpened( BaseSplashActivity.this, 12 )
                                && ( mAdProxy == null || ((AdPoxyImpl)mAdProxy).getProxy() == AdProxyManager.getGdtAdProxy() )
                        ){
                            return !application.getInitGdtAD();
                        }
                        return false;
                    }, 4000, "ad init");

                    Log.e( TAG,  "ad init cost: " + ( System.currentTimeMillis() - startTime ) );
                }else{
                    mBaseHandler.post( ()->{
                        removeSplashLoadingLayout();
                        // a fallback rerun comes here after the first run went full screen
                        QMUIDisplayHelper.cancelFullScreen( BaseSplashActivity.this );
                        onSplashWillNotSHow();
                    });
                    return;
                }

                // On a fallback run mAdProxy already holds the secondary proxy, so it is kept.
                if( mAdProxy == null ) {
                    mAdProxy = AdProxyManager.getCurrentAdProxy();
                }

                // Assumed failed until onADPresent clears it.
                loadSplashFail = true;

                mBaseHandler.post( ()->{
                    // the user may have closed the screen while the task waited
                    if( isDestroyed() ){
                        return;
                    }

                   QMUIDisplayHelper.setFullScreen( BaseSplashActivity.this );

                    // Removes any container left from the previous run before a new one is added.
                    removeSplashContainer( );

                    splash_container = new FrameLayout(BaseSplashActivity.this);
                    // Clickable so touches on the splash do not reach the views underneath.
                    splash_container.setClickable( true );
                    splash_container.setId( R.id.frame_layout );

                    BaseSplashActivity.this.addContentView( splash_container, new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );

                    mAdProxy.showSplash( BaseSplashActivity.this, splash_container, new AdSplashListener(){
                        @Override
                        public void onDismiss() {
                            removeSplashContainer();

                            AdProxy currentAdProxy = AdProxyManager.getCurrentAdProxy();
                            AdProxy secondAdProxy = AdProxyManager.getSecondaryAdProxy();

                            // Fallback happens only on the first run, only when no ad appeared,
                            // and only if a distinct secondary proxy exists, which limits the
                            // retry to one. Example: current A fails, so the task reruns with
                            // secondary B. When B is dismissed, isFirstSplashRun is false and the
                            // else branch finishes.
                            if( isFirstSplashRun && loadSplashFail && secondAdProxy != null && secondAdProxy != currentAdProxy ) {
                                isFirstSplashRun = false;

                                mAdProxy = secondAdProxy;

                                ShowCurrentAdHelper.getInstance( splashAdKey ).fallbackReach();

                                Log.e( TAG, "run csj splash failed  cost: " + ( System.currentTimeMillis() - startTime ) );

                                Log.e( TAG, "start second ad splash task" );

                                // The loading layout stays on screen during the rerun; it is
                                // removed only on the final dismiss or on a not-show path.
                                YHApplication.getExecutorService().execute( showSplashAdTask );

                            }else{
                                if( mAdProxy == currentAdProxy ) {
                                    Log.e( TAG, "run first splash cost: " + ( System.currentTimeMillis() - startTime ) );
                                }else{
                                    Log.e( TAG, "run second splash cost: " + ( System.currentTimeMillis() - startTime ) );
                                }

                                removeSplashLoadingLayout();
                                QMUIDisplayHelper.cancelFullScreen( BaseSplashActivity.this );
                                onSplashDismiss();
                            }
                            isShowingSplash = false;
                        }

                        @Override
                        public void onADPresent() {
                            loadSplashFail = false;
                            isShowingSplash = true;

                            Log.e( TAG,  "splash present cost: " + ( System.currentTimeMillis() - startTime ) );
                        }

                        @Override
                        public void onSplashLoadFail() {
                            ShowCurrentAdHelper.getInstance( splashAdKey ).fallbackReach();
                        }
                    });

                });

            } catch (TimeoutException e) {
                Log.e( TAG, "run splash timeout: " + e.getMessage() );
                mBaseHandler.post(  ()->{
                    removeSplashLoadingLayout();
                    removeSplashContainer( );
                    QMUIDisplayHelper.cancelFullScreen( BaseSplashActivity.this );
                    onSplashWillNotSHow();
                });

            }
        }
    };


    /**
     * Key shared by the channel reserve lookup and ShowCurrentAdHelper. The task reads it only
     * when it runs, after construction.
     */
    private String splashAdKey = "showSplash";
    public BaseSplashActivity() {
        super();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory( level );

        // Only the screen on top re-arms the flag, so one move to the background re-arms it once,
        // not once per live instance.
        if(level == TRIM_MEMORY_UI_HIDDEN){
            Log.e( TAG, "onTrimMemory TRIM_MEMORY_UI_HIDDEN: " );
            if( isActivityOnTop( ) ) {
                showSplashOnEnterApplication = true;
                cacheSplashOrNot( );
            }
        }
    }

    private boolean isActivityOnTop(){
        // An empty stack counts as on top, so the flag is still re-armed.
        if(activityStack.isEmpty()){
            return true;
        }

        return activityStack.peek().get() == this;
    }
    public void setSkipSplashOnce(boolean skipSplashOnce) {
        this.skipSplashOnce = skipSplashOnce;
    }

    /**
     * When the "cacheSplash" reserve flag is true, the current proxy loads a splash ahead of the
     * next show.
     */
    private void cacheSplashOrNot( ){

        if( YHUtils.getReserveBooleanValue( this, "cacheSplash", false ) ) {
            //shoud cache splash
            AdProxyManager.getCurrentAdProxy().loadSplash( getApplicationContext( ) );
        }
    }

    /**
     * Sets the field to null afterwards, so a second call does nothing; errors while removing the
     * view are only printed.
     */
    private void removeSplashLoadingLayout()
    {
        if( splashLoadingLayout != null ){
            try {
                ViewGroup parent = (ViewGroup) splashLoadingLayout.getParent();
                if (parent != null) {
                    splashLoadingLayout.setVisibility( View.GONE );
                    parent.removeView( splashLoadingLayout );
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            splashLoadingLayout = null;
        }
    }

    /**
     * Same pattern as the loading layout. A null container afterwards lets onStart start a new
     * task.
     */
    private void removeSplashContainer(){
        if( splash_container != null ){
            try {
                ViewGroup parent = (ViewGroup) splash_container.getParent();
                if (parent != null) {
                    splash_container.setVisibility( View.GONE );
                    parent.removeView( splash_container );
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            splash_container = null;
        }
    }

    /**
     * Read when the loading view is built in onStart, so it must be set before then to take
     * effect.
     */
    public void setSplashLoadingBackgroundColor(int splashLoadingBackgroundColor) {
        this.splashLoadingBackgroundColor = splashLoadingBackgroundColor;
    }

    /**
     * Hook for subclasses, called on the worker thread before the first config wait.
     */
    public void beforeSplashTask( ){

    }

    /**
     * Hook called on the main thread after the last splash closes and both overlays are gone.
     */
    public void onSplashDismiss(){

    }

    /**
     * Hook called on the main thread when the gates fail or a wait times out.
     */
    public void onSplashWillNotSHow(){

    }
}
