/*
 * Shows a draggable floating button as its own WindowManager window, as a single static instance
 * created by showFloatWindow and removed by onDestroy. A touch under 20 px counts as a tap and
 * toggles a PopupWindow menu beside the button. A longer move drags the window, lets it slide
 * partly off either side, and shows a bottom prompt that hides the button if the finger is
 * released over it. A 500 ms countdown started by startTime ends in stopFloat, which slides the
 * window to the nearer side; startAnimation then swaps in a narrowed edge image. Static flags such
 * as is_start_time, isClick and isMenuClosed link these steps with the shake listener and the
 * static lifecycle methods.
 */
package com.soldevan.sdk.union.ui.floatwidget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.soldevan.sdk.union.SDKManager;
import com.soldevan.sdk.union.common.AndroidOSInfo;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.ui.res.UIManager;

/**
 *  浮标类
 */
public class FloatWindowSmallView extends LinearLayout {
    /**
     * 记录小悬浮窗的宽度
     */
    private int float_widget_width;

    /**
     * 记录小悬浮窗的高度
     */
    private int float_widget_height;

    /**
     * 记录系统状态栏的高度
     */
    private int statusBarHeight;

    /**
     * 用于更新小悬浮窗的位置
     */
    private static WindowManager windowManager;

    /**
     * 小悬浮窗的参数
     */
    private static WindowManager.LayoutParams smallWindowParams;

    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    private float xInScreen;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    private float yInScreen;

    /**
     * 记录手指按下时在屏幕上的横坐标的值
     */
    private float xDownInScreen;

    /**
     * 记录手指按下时在屏幕上的纵坐标的值
     */
    private float yDownInScreen;

    /**
     * 记录手指按下时在小悬浮窗的View上的横坐标的值
     */
    private float xInView;

    /**
     * 记录手指按下时在小悬浮窗的View上的纵坐标的值
     */
    private float yInView;

    /**
     * 计时器
     */
    private int time = 0;
    /** Posts the countdown ticks, so a new chain drops the pending tick. */
    private final Handler timeHandler = new Handler(Looper.getMainLooper());
    /** 是否处于计时状态 */
    private static  boolean is_start_time = true;
    /** 是否可以点击 */
    private static boolean isClick = false;
    /** 用于隐藏标记 */
    private static  boolean isMenuClosed = true;
    /** 小悬窗口是否可以拖动 */
    private boolean isDraggable = true;
    /** 用于判断窗口是否在拖动状态 */
    private static boolean isDragging = false;
    /** 动画时是否执行 */
    private boolean animStart = false;

    /**
     * Layout params of the button image, kept so its width can switch between the full width and a
     * third of it when docked.
     */
    private  LinearLayout.LayoutParams linearParams;
    // 震动的类
    private Vibrator vibrator;
    // 震动时是否提示
    private static boolean isPrompt = true;
    //手机是否挂起
    private static  boolean isPause = false;
    // 浮标在屏幕上的坐标
    private int[] location;

    /**
     * Button image whose drawable, width and alpha initFloatSetting and startAnimation change.
     */
    private  ImageView float_widget;
    /**
     * 当前悬浮框是否被滑动
     */
    private static boolean isScroll  = false;

    /**
     * Static, so each new instance overwrites it; the static lifecycle methods and listeners read
     * it.
     */
    private static Context mContext;

    private static Activity mActivity;
    /**
     * popuwind弹出窗口
     */
    private static PopupWindow popupWindow;
    /**
     * Content view of popupWindow, the menu shown beside the button on a tap.
     */
    private FloatButtonView floatWindowBtn;
    /**
     * Single instance; showFloatWindow creates it only while it is null and onDestroy clears it,
     * so getInstance and the static methods act on it.
     */
    private static FloatWindowSmallView smallView;

    /**
     * 摇一摇的实现回调
     */
    private static ShakeListener shake;
    //传感器管理对象
    private SensorManager mSensorManager = null;
    private Sensor mSensor = null;

    /**
     * Root of the inflated layout; its scrollX shifts the content so the button looks partly
     * off-screen near a side.
     */
    private static View view;
    private boolean isSensor = true;

    /**
     * Sets the static context, activity and window manager before floatInit, which needs all
     * three; the view is not added to any window here.
     */
    public FloatWindowSmallView(Context context, Activity activity) {
        super(context);
        mActivity = activity;
        mContext = context;
        /**
         * 小米和魅族系统使用Activity的WindowManager
         */
        if ( AndroidOSInfo.isMIUI() || AndroidOSInfo.isFlyme() ) {
            Log.d("当前为 小米 或 魅族 系统");
            // Uses the activity's window manager for these systems, matching the TYPE_APPLICATION
            // window type that floatInit picks under the same check.
            windowManager = activity.getWindowManager(); // 获取WindowManager
        } else {
            Log.d("当前为正常系统");
            // Otherwise the application window manager is used, with the TYPE_PHONE system window
            // type chosen in floatInit.
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        floatWindowBtn = new FloatButtonView(context);//新建布局
        location = new int[2];
        //子控件可超出父控件范围
        setClipChildren(false);
        // 初始化浮窗参数
        floatInit();
    }

    /**
     * Returns null before showFloatWindow runs and after onDestroy.
     */
    public static FloatWindowSmallView getInstance() {
        return smallView;
    }

    /**
     * 初始化浮窗所需的参数以及浮标显示的UI
     */
    private void floatInit() {

        // 回调Shake摇一摇方法
        registerShakeListener();
        vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // Inflates into this view, so the later findViewById calls search the inflated layout.
        LayoutInflater.from(mContext).inflate(UIManager.getLayout(mActivity, "soldevan_float_window"), this);
        view = findViewById(UIManager.getID(mActivity, "ixunqu_small_window_layout"));
        float_widget = (ImageView) findViewById(UIManager.getID(mActivity, "ixunqu_float_widget"));
        linearParams = (LinearLayout.LayoutParams) float_widget.getLayoutParams(); //取控件当前的布局参数
        // Width and height are read from the declared layout params, not measured, since nothing
        // is laid out yet; every edge and hit-test calculation below uses this width.
        float_widget_width =linearParams.width;
        float_widget_height = linearParams.height;
        FloatButtonView.setFloatWidgetWidth(float_widget_width);
        smallWindowParams = new WindowManager.LayoutParams();
        if (AndroidOSInfo.isMIUI() ||  AndroidOSInfo.isFlyme() ) {
            smallWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            smallWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        smallWindowParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE leaves key input with the app, and NOT_TOUCH_MODAL lets touches outside
        // the button reach the windows behind it.
        smallWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes x and y plain offsets from the top-left, the same frame as the
        // raw touch coordinates minus the status bar.
        smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
        smallWindowParams.width = view.getLayoutParams().width;
        smallWindowParams.height = view.getLayoutParams().height;
        smallWindowParams.x = 0;
        // Starts flush with the left side at half the screen height.
        smallWindowParams.y = ScreenUtils.getScreenHeight(mContext)/2 ;
        // 小悬浮框开始记时
        is_start_time = true;
        // Seeds yInScreen so a dock before any touch keeps this height: stopFloat sets y to
        // yInScreen - yInView, and yInView is still 0.
        yInScreen = smallWindowParams.y;
        // time is 0, so the countdown takes four 500 ms ticks and the button docks about 2 s after
        // creation.
        startTime();
    }

    /**
     * Tracks one gesture from down through move to up and always returns true, so this view
     * consumes every event it gets.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the countdown and restores the full-width normal image, so touching a
                // docked button undocks it first.
                initFloatSetting();
                // 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY() - statusBarHeight;
                xInScreen = xDownInScreen;
                yInScreen = yDownInScreen;
                // 每次按下时重置提示状态
                isPrompt = true;
                break;
            case MotionEvent.ACTION_MOVE:
                initFloatSetting();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - statusBarHeight;

                // Absolute distance from the down point on each axis.
                float xMove = Math.max(xDownInScreen, xInScreen) - Math.min(xDownInScreen, xInScreen);
                float yMove = Math.max(yDownInScreen, yInScreen) - Math.min(yDownInScreen, yInScreen);
                if (!isDragging) {
                    // A move only becomes a drag once either axis passes 20 px, e.g. a 15 px
                    // wobble is still a tap but 25 px starts dragging.
                    if (xMove >= 20 || yMove >= 20) {
                        isDragging = true;
                        updateViewPosition();
                    }
                } else {
                    updateViewPosition();
                    // 悬浮框开启动态获取当前坐标来判断，当前小悬浮窗是否在此区域内
                    showPromptWindow();
                    if (FloatWindowSmallView.hidePrompt != null && FloatWindowSmallView.hidePrompt.isShown()) {
                        /**
                         * 如果小悬浮框在固定区域内，开始震动状态，否则取消震动状态
                         */
                        float positionX = hidePrompt.getViewX();
                        float positionY = hidePrompt.getViewY();
                        int tipImageOrTextWidth = hidePrompt.getViewWidth();
                        int tipImageOrTextHeight = hidePrompt.getViewHeight();
                        /** 此处一定是xInScreen,悬浮框的长按点 */
                        if (xInScreen > positionX - float_widget_width / 2 && xInScreen < positionX + tipImageOrTextWidth + float_widget_width / 2 && yInScreen > positionY - tipImageOrTextHeight - float_widget_width / 2) {
                            hidePrompt.updateView(true);
                            // isPrompt flips on each crossing, so the phone vibrates once on
                            // entering and once on leaving instead of on every move event; false
                            // on release means the button is hidden.
                            if (isPrompt) {
                                vibrator.vibrate(60);
                                isPrompt = false;
                            }
                        } else {
                            hidePrompt.updateView(false);
                            if (!isPrompt) {
                                vibrator.vibrate(60);
                                isPrompt = true;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Dismisses the prompt and, if the finger was released inside it, hides the button
                // and plays the hide animation.
                hidePromptWindow();
                float xUp = Math.max(xDownInScreen, xInScreen) - Math.min(xDownInScreen, xInScreen);
                float yUp = Math.max(yDownInScreen, yInScreen) - Math.min(yDownInScreen, yInScreen);
                // A drag release when isDragging is set or both offsets exceed 20 px; otherwise a
                // tap. After a drag, time is still 0 from initFloatSetting, so docking takes about
                // 2 s.
                if ( !(( xUp <= 20 && xUp >= 0 ) || yUp <= 20 ) || isDragging) {
                    // 手指离开时恢复倒计时，靠近屏幕边缘时缩短等待时间
                    is_start_time = true;
                    // Within 250 px of either side time starts at 1300, so the ticks go 1800, then
                    // 2300, and the button docks after about 1 s.
                    if (smallWindowParams.x >= 250 && smallWindowParams.x <= ScreenUtils.getScreenWidth(mContext) - 250) {
                    } else {
                        time = 1300;
                    }
                    // A window partly off-screen is scrolled back and time set to 2000, so the
                    // following startTime docks at once.
                    if (isScroll) {
                        view.setScrollX(0);
                        time = 2000;
                    }
                    startTime();
                } else {
                    // isDraggable is false while docking or animating, so taps are ignored then.
                    if(listener != null && isDraggable){
                        listener.click();
                        // isClick gates the menu; toggleMenu sets it back to true only 300 ms
                        // later, so a second tap within that time does nothing.
                        // setFloatButtonClickable can also change it.
                        if(isClick) {
                            isClick = false;
                            /**
                             *  手指按下位置靠近屏幕右边缘时，延迟200毫秒再显示菜单，否则立即显示
                             */
                            if( ( xDownInScreen + 30 ) > ScreenUtils.getScreenWidth(mContext) ) {
                                // This Handler is tied to the looper of the thread handling the
                                // touch.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toggleMenu();
                                    }
                                }, 200);
                            } else {
                                toggleMenu(); //显示界面方法
                            }

                        }
                        // Only re-arms the flag; the ticks resume on the next startTime call, for
                        // example from closePopupWindow or onResume.
                        if(!FloatButtonView.getIsFloatWidgetEnable()) {
                            is_start_time = true;
                        }
                    }
                }
                // Cleared so the next gesture starts as a possible tap.
                isDragging = false;
                break;
        }
        return true;
    }

    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    @SuppressLint("NewApi")
    private void updateViewPosition() {
        // Ignored while docking or the dock animation runs.
        if(isDraggable) {
            smallWindowParams.x = (int) (xInScreen - xInView);
            smallWindowParams.y = (int) (yInScreen - yInView);
            windowManager.updateViewLayout(this, smallWindowParams);
            // Any open menu is dismissed so it does not stay behind at the button's old place.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (smallWindowParams.x <= 0) {
                // FloatButton在屏幕左侧 逐渐隐藏
                isScroll = true;
                // cutWidth reduces to x itself, so with x = -40 the scrollX is 40 and the content
                // shifts 40 px further left.
                int cutWidth = float_widget_width - (float_widget_width - smallWindowParams.x);
                view.setScrollX(-cutWidth);
            } else if (smallWindowParams.x >= ScreenUtils.getScreenWidth(mContext) - float_widget_width) {
                // FloatButton在屏幕右侧 逐渐隐藏
                isScroll = true;
                int screenWidth = ScreenUtils.getScreenWidth(mContext) - float_widget_width;
                // cutWidth reduces to (screen - width) - x; with screen 1080, width 100 and x 1000
                // it is -20, so the content shifts 20 px right.
                int cutWidth = float_widget_width - (float_widget_width - (screenWidth - smallWindowParams.x));
                view.setScrollX(cutWidth);
            } else {
                // Back in the middle, the partial-hide offset is cleared.
                isScroll = false;
                view.setScrollX(0);
            }
        }
    }

    /**
     * FloatButton悬浮框停留在屏幕的左侧或者右侧
     */
    private void stopFloat() {
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Uses the last finger position so the docked height matches where the drag ended.
        smallWindowParams.y = (int) (yInScreen - yInView);
        // Moves 30 px per step toward the nearer side; with x 100 the steps are 70, 40, 10 and
        // -20, which is clamped to 0 and starts the animation.
        if (smallWindowParams.x <= screenWidth / 2) {
            smallWindowParams.x -= 30;
            if (smallWindowParams.x < 1) {
                smallWindowParams.x = 0;
                animStart = true;
                startAnimation();
            }
            windowManager.updateViewLayout(this, smallWindowParams);
        } else if (smallWindowParams.x > screenWidth / 2) {
            smallWindowParams.x += 30;
            if (smallWindowParams.x > screenWidth - 1) {
                // The right-side dock sets x to the full screen width; startAnimation tests for
                // exactly this value and for 0.
                smallWindowParams.x = screenWidth;
                animStart = true;
                startAnimation();
            }
            windowManager.updateViewLayout(this, smallWindowParams);
        }
        // Repeats every 10 ms until a side is reached and animStart is set.
        if (!animStart) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopFloat();
                }
            },10);
        }
    }

    /**
     * Undoes the docked look and stops the countdown; it runs on every down and move, and when a
     * shake shows the button again.
     */
    @SuppressLint("NewApi")
    public void initFloatSetting() {
        // 停止计时并恢复浮标的正常显示
        is_start_time = false;
        // Resetting time makes the next countdown start from 0.
        time = 0;
        Resources rsc = mContext.getResources();
        Drawable bitmapDrawable = rsc.getDrawable(UIManager.getDrawable(mActivity, "soldevan_title_bar_logo"));
        float_widget.setImageDrawable(bitmapDrawable);
        // Restores the full width after startAnimation cut it to a third.
        linearParams.width = float_widget_width;
        float_widget.setLayoutParams(linearParams);
        float_widget.setAlpha(1.0F);
    }

    /**
     * 倒计时,当计时到2000时，再次查看手机当前是否在不同的区域，然后做出停留在屏幕左侧或者右侧的操作。
     */
    public void startTime() {
        // Docking only starts once time reaches 2000 while is_start_time is still true; any touch
        // sets it false through initFloatSetting and ends the chain. isDraggable is cleared
        // here so drags are ignored until startAnimation sets it back.
        timeHandler.removeCallbacksAndMessages(null);
        // The call that finds time at 2000 or more docks the button once and posts no further
        // tick.
        if (time >= 2000) {
            if (is_start_time) {
                if (isDraggable) {
                    isDraggable = false;
                    stopFloat();
                }
            }
        } else if (is_start_time) {
            // From 0 this takes four ticks to reach 2000; a value of 1300 or 2000 set elsewhere
            // shortens the wait.
            time += 500;
            timeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startTime();
                }
            }, 500);
        }
    }

    /**
     * 开启浮标贴边的动画：先移出，再换成贴边图片并移回。
     */
    @SuppressLint("NewApi")
    public void startAnimation() {
        // Runs only when stopFloat has set animStart after reaching a side.
        if (animStart) {
            TranslateAnimation translate = null;
            if (smallWindowParams.x == ScreenUtils.getScreenWidth(mContext) ) {
                // Slides the image outward by one button width over 300 ms.
                translate = new TranslateAnimation(float_widget.getX(), float_widget.getX() + float_widget_width, float_widget.getY(), float_widget.getY());
            } else if (smallWindowParams.x == 0) {
                translate = new TranslateAnimation(float_widget.getX(), float_widget.getX() - float_widget_width, float_widget.getY(), float_widget.getY());
            }

            if (translate != null) {
                translate.setDuration(300);
                float_widget.startAnimation(translate);
            }
            // After the 300 ms slide-out, the edge-specific image is swapped in and slid back.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    Resources rsc = mContext.getResources();
                    TranslateAnimation translate = null;
                    if (smallWindowParams.x == ScreenUtils.getScreenWidth(mContext)) {
                        Drawable drawable = rsc.getDrawable(UIManager.getDrawable(mActivity, "soldevan_float_logo_right"));
                        float_widget.setImageDrawable(drawable);
                        translate = new TranslateAnimation(float_widget.getX() + float_widget_width, float_widget.getX(), float_widget.getY(), float_widget.getY());
                    } else if (smallWindowParams.x == 0) {
                        Drawable drawable = rsc.getDrawable(UIManager.getDrawable(mActivity, "soldevan_float_logo_left"));
                        float_widget.setImageDrawable(drawable);
                        translate = new TranslateAnimation(float_widget.getX() - float_widget_width, float_widget.getX(), float_widget.getY(), float_widget.getY());
                    }
                    if (translate != null) {
                        translate.setDuration(300);
                        float_widget.startAnimation(translate);
                        // The docked button is a third as wide, e.g. 120 px becomes 40 px, with
                        // integer division.
                        linearParams.width = float_widget_width / 3;
                        float_widget.setLayoutParams(linearParams);
                    }
                    // 500 ms later dragging and taps work again and animStart is cleared, so the
                    // next stopFloat can animate.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isDraggable = true;
                            animStart = false;
                        }
                    }, 500);
                }
            }, 300);
        }
    }

    /**
     * 判断小浮窗 显示到 左边、右边
     */
    @SuppressLint("NewApi")
    public void toggleMenu() {
        // Built lazily; both close methods null it, so each opening builds a new window.
        if(popupWindow == null) {
            popupWindow = new PopupWindow(floatWindowBtn, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.update();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        //判断显示在小浮窗的左侧 或 右侧
        if (smallWindowParams.x < ScreenUtils.getScreenWidth(mContext) /2) {
            // isMenuClosed makes taps toggle: the first opens the menu, the next one, with the
            // menu showing, closes it and restarts the countdown.
            if (popupWindow != null && !popupWindow.isShowing() && isMenuClosed) {
                isMenuClosed = false;
                // Passes 1 for the left-hand layout; the right-hand branch passes 2.
                FloatButtonView.updateUI(1);
                // The button's on-screen position is the anchor for the menu.
                float_widget.getLocationOnScreen(location);
                ScaleAnimation animOut = new ScaleAnimation(float_widget.getX() + FloatButtonView.getViewWidth(), float_widget.getX(), 0, 0);
                ScaleAnimation animIn = new ScaleAnimation(float_widget.getX(), float_widget.getX() + FloatButtonView.getViewWidth(),  0, 0);
                floatWindowBtn.startAnimation(animOut);
                if(SDKManager.getMySdkType() == 1 ||  SDKManager.getMySdkType() == 0) {
                    // For SDK types 0 and 1, the menu starts 8 dp inside the button's right edge
                    // and 2 dp lower; otherwise it starts 10 px right of the button's left edge.
                    popupWindow.showAtLocation(floatWindowBtn,Gravity.NO_GRAVITY,location[0] + float_widget_width - UIManager.dip2px(mContext, 8.0F),location[1] + UIManager.dip2px(mContext, 2.0F));
                } else {
                    popupWindow.showAtLocation(floatWindowBtn, Gravity.NO_GRAVITY, (location[0] + 10), location[1]);
                }
                FloatButtonView.getViewX(1);
            } else {
                closePopupWindow();
            }
        } else {
            if (popupWindow != null && !popupWindow.isShowing() && isMenuClosed) {
                isMenuClosed = false;
                FloatButtonView.updateUI(2);
                int menuWidth = FloatButtonView.getViewWidth();
                float_widget.getLocationOnScreen(location);
                if(SDKManager.getMySdkType() == 1 ||  SDKManager.getMySdkType() == 0) {
                    // The menu's right edge ends 8 dp past the button's left edge (SDK types 0 and
                    // 1), or lines up with the button's right edge otherwise.
                    popupWindow.showAtLocation(floatWindowBtn,Gravity.NO_GRAVITY,location[0] - menuWidth + UIManager.dip2px(mContext, 8.0F), location[1] + UIManager.dip2px(mContext, 2.0F));
                } else {
                    popupWindow.showAtLocation(floatWindowBtn,Gravity.NO_GRAVITY,location[0] - menuWidth + float_widget_width, location[1]);
                }
                FloatButtonView.getViewX(2);
            } else {
                closePopupWindow();
            }
        }
        // 判断完成后恢复
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isClick = true;
            }},300);
    }

    /**
     * Only called from toggleMenu, where popupWindow is not null; it resumes the countdown so the
     * button docks again.
     */
    private void closePopupWindow() {
        // 隐藏popupWindow并恢复计时
        popupWindow.dismiss();
        // Dropping the window makes the next toggleMenu build a new one.
        popupWindow = null;
        is_start_time = true;
        isMenuClosed = true;
        startTime();
    }

    /**
     * Static close used by the shake handler and onDestroy; unlike closePopupWindow it re-arms the
     * flag without starting the ticks.
     */
    public static void onClosePopupWindow() {
        // 如果popupWindow正在显示，则将要被隐藏
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            is_start_time = true;
            isMenuClosed = true;
        }
    }

    private static FloatWindowHidePrompt hidePrompt;

    private static PopupWindow hideWindow;

    /**
     * Shows the bottom prompt that acts as the hide target while dragging.
     */
    @SuppressLint("NewApi")
    public void showPromptWindow() {
        if (hideWindow == null) {
            hidePrompt = new FloatWindowHidePrompt(mContext);
            hideWindow = new PopupWindow(hidePrompt, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            hideWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            hideWindow.update();
            hideWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            hideWindow.setTouchable(true);
            // The content view's first child only supplies a window token; the bottom-center
            // gravity places the prompt at the bottom of the screen.
            View myView = ((ViewGroup)mActivity.findViewById(android.R.id.content)).getChildAt(0);
            hideWindow.showAtLocation(myView,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        }
    }

    public void hidePromptWindow() {
        if (hideWindow != null && hideWindow.isShowing()) {
            hideWindow.dismiss();
            hideWindow = null;
        }
        // isPrompt is false only if the last crossing of the prompt area was inward, so the finger
        // was released over it.
        if (!isPrompt) {
            hideFloatWindow(true);
            /** hide 的动画 */
            FloatWindowHideGif hideGif = new FloatWindowHideGif(mActivity);
            hideGif.showDialog();
        }
    }

    /**
     * Takes this class's own OnClickListener, an overload beside View's method, and it is called
     * on a tap.
     */
    public void setOnClickListener(OnClickListener clickListener) {
        listener = clickListener;
    }

    private OnClickListener listener;

    public interface OnClickListener {
        void click();
    }

    /**
     * 界面暂停时隐藏悬浮窗
     */
    public static  void onPause() {
        try {
            // Hides the button and releases the accelerometer; any exception, such as a null
            // smallView, is swallowed.
            isPause = true;
            FloatWindowSmallView.smallView.setVisibility(View.GONE);
            // With shake null the onShake callback does nothing, since it checks shake != null. A
            // null smallView ends in the caught exception. The accelerometer is released until
            // onResume registers the listener again.
            FloatWindowSmallView.smallView.mSensorManager.unregisterListener(shake);
            shake = null;
        } catch (Exception e) {

        }
    }

    /**
     * 唤起时，执行事件操作
     */
    public static void onResume() {
        try {
            isPause = false;
            // Re-arms the countdown, which continues from the current time value.
            is_start_time = true;
            FloatWindowSmallView.smallView.setVisibility(VISIBLE);
            FloatWindowSmallView.smallView.startTime();
            // Each resume registers the shake listener that onPause released.
            FloatWindowSmallView.smallView.registerShakeListener();
        } catch (Exception e) {

        }
    }

    /**
     * 退出悬浮窗展示事件
     */
    public static void onDestroy() {
        try {
            if(FloatWindowSmallView.smallView == null) {

            } else {
                // Clearing the flag makes any pending tick stop without docking.
                is_start_time = false;
                FloatWindowSmallView.smallView.mSensorManager.unregisterListener(shake);
                onClosePopupWindow();
                if (hideWindow != null) {
                    hideWindow.dismiss();
                    hideWindow = null;
                }
                FloatWindowSmallView.smallView.setVisibility(View.GONE);
                // Removes the window, and clearing smallView lets a later showFloatWindow build a
                // new one; exceptions are swallowed.
                windowManager.removeView(FloatWindowSmallView.smallView);
                FloatWindowSmallView.smallView = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * 初始加载悬浮窗
     * @param activity
     */
    public static void showFloatWindow(Activity activity) {
        // Creates at most one button; the constructor sets the static windowManager and
        // smallWindowParams used by addView.
        if(FloatWindowSmallView.smallView == null) {
            FloatWindowSmallView.smallView = new FloatWindowSmallView(activity, activity);
            // Registers an empty listener, which is enough to let taps reach toggleMenu.
            FloatWindowSmallView.smallView.setOnClickListener(new OnClickListener() {
                @Override
                public void click() {

                }
            });
            windowManager.addView(FloatWindowSmallView.smallView, smallWindowParams);
        }
    }

    /**
     *  填写当前小悬浮窗是否可以被点击。true: 可点击状态； false: 不可点击状态。
     * @param isFloatWidgetEnable 是否可点击
     */
    public static void setFloatButtonClickable(boolean isFloatWidgetEnable) {
        // Sets the flag that gates toggleMenu on a tap; toggleMenu sets it back to true 300 ms
        // after each toggle.
        isClick = isFloatWidgetEnable;
    }

    /**
     * 摇一摇的回调，在恢复时及启动时注册。
     */
    @SuppressLint("NewApi")
    public void registerShakeListener() {
        // Each call makes a new listener and replaces the static one; the onShake callback reads
        // this field.
        shake = ShakeListener.newInstance(mContext);
        //获取传感器管理服务
        mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(shake, mSensor, SensorManager.SENSOR_DELAY_GAME);
        shake.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                if (smallView != null && shake !=null) {
                    // Shakes are ignored while the hide animation runs.
                    if(!FloatWindowHideGif.isStart) {
                        // A shake toggles the button: hiding also closes the menu and stops
                        // docking; showing restores the normal image and restarts the countdown.
                        if (smallView.getVisibility() == VISIBLE) {
                            smallView.setVisibility(View.GONE);
                            FloatWindowSmallView.onClosePopupWindow();
                            is_start_time = false;
                        } else {
                            smallView.setVisibility(VISIBLE);
                            initFloatSetting();
                            is_start_time = true;
                            // Same side rule as after a drag: within 250 px of a side the
                            // countdown starts at 1300.
                            if (smallWindowParams.x >= 250 && smallWindowParams.x <= ScreenUtils.getScreenWidth(mContext) - 250) {
                            } else {
                                time = 1300;
                            }
                            startTime();
                        }
                        vibrator.vibrate(100);
                    }
                }
            }
        });
    }

    /**
     * 隐藏小悬浮窗
     * @param isHide 是否隐藏小悬浮窗
     */
    public void hideFloatWindow(boolean isHide) {
        if(isHide) {
            FloatWindowSmallView.smallView.setVisibility(View.GONE);
            // On hide the countdown flag is cleared only after 200 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    is_start_time = false;
                }
            }, 200);


        } else {
            // Showing restarts the countdown, shortened near a side as after a drag.
            FloatWindowSmallView.smallView.setVisibility(VISIBLE);
            is_start_time = true;
            if (smallWindowParams.x >= 250 && smallWindowParams.x <= ScreenUtils.getScreenWidth(mContext) - 250) {
            } else {
                time = 1300;
            }
            startTime();
        }
    }

    /**
      * 根据菜单的位置更新小悬浮窗的横坐标
      * @param x coordinate
      * @param orientation 为1时直接使用x，否则按菜单宽度换算
     */
    public void updateParams(int x, int orientation) {
        // Orientation 1 takes x as is; otherwise x = menuWidth + x - buttonWidth, e.g. 300 + 500 -
        // 100 = 700.
        if(orientation == 1){
            smallWindowParams.x = x;
        } else {
            smallWindowParams.x = FloatButtonView.getViewWidth() + x - float_widget_width;
        }
        windowManager.updateViewLayout(FloatWindowSmallView.smallView, smallWindowParams);
    }


}
