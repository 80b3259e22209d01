/*
 * Shows a draggable floating ball in a panel window attached to the host activity, with a one-row
 * menu of navigation entries that opens on tap. Touches move the ball, snap it to the left or
 * right edge on release and save its position to preferences. A Timer then runs two timed steps,
 * darkening the icon and later collapsing it to a half-icon at 70% opacity. Each step is posted to
 * a Handler, so the view work runs off the timer thread. Tapping asks the presenter to load
 * entries into the grid; destroy must be called to remove the window and stop the timer.
 */
package com.lanrenia.sdk.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrenia.sdk.R;
import com.lanrenia.sdk.android.app.NavigationGridAdapter;
import com.lanrenia.sdk.android.app.SDKActivity;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.data.model.NavigationInfo;
import com.lanrenia.sdk.toast.ToastUtil;
import com.lanrenia.sdk.util2.ActivityStack;
import com.lanrenia.sdk.util2.PrefsUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the view side of the navigation contract; the presenter built in the constructor hands
 * itself back through setPresenter.
 */
public class FloatView extends FrameLayout implements View.OnTouchListener,
        NavigationContract.NavigationView {

    /**
     * Handler message codes: 100 hides the rotating notify badge, 101 darkens the icon and starts
     * the collapse countdown, 102 collapses the icon to its edge form.
     */
    private final int MSG_HIDE_NOTIFY = 100;
    private final int MSG_RESET_ICON = 101;
    private final int MSG_COLLAPSE_ICON = 102;

    private FrameLayout floatContainer;
    private ImageView floatImage;
    private ImageView notifyImage;
    private LinearLayout menuLayout;
    private GridView menuGrid;

    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private int screenWidth;
    private int screenHeight;
    /**
     * Touch point inside the view at ACTION_DOWN, subtracted from raw coordinates while dragging
     * so the grabbed spot stays under the finger.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * True when the ball sits on the right edge; it picks the half-icon, the gravities in
     * layoutMenu and the x used after a rotation.
     */
    private boolean onRightSide;
    /**
     * Cleared after the first showFloatView or the first badge hide, so the intro badge animation
     * plays once.
     */
    private boolean firstShow = true;
    /**
     * Set by a move past the 3 px slop and reset on the next ACTION_DOWN; onClick reads it to
     * ignore the click that ends a drag.
     */
    private boolean dragging;
    private NavigationGridAdapter adapter;
    private Timer timer;
    /**
     * The single pending timed step, either the fade or the collapse; each schedule call replaces
     * it and every touch cancels it.
     */
    private TimerTask hideTask;
    /**
     * Set by both schedule methods and consumed by the first MSG_COLLAPSE_ICON, so repeated
     * collapse messages after that do nothing.
     */
    private boolean hidePending;

    /**
     * Assigned by the presenter's constructor through setPresenter, not directly here.
     */
    private NavigationPresenterImpl presenter;

    public FloatView(Activity activity) {
        super(activity);
        context = activity;
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // TYPE_APPLICATION_ATTACHED_DIALOG with the decor view's token makes the ball a panel of
        // this activity's window, and FLAG_NOT_FOCUSABLE keeps key focus with the activity.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        layoutParams.token = activity.getWindow().getDecorView().getWindowToken();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        // The saved position defaults to the left edge at half the screen height; since release
        // snaps x to 0 or the screen width, any non-zero saved x means the right side.
        int x = PrefsUtil.getInt(context, "KEY_FLOATING_X", 0);
        int y = PrefsUtil.getInt(context, "KEY_FLOATING_Y", screenHeight / 2);
        layoutParams.x = x;
        layoutParams.y = y;
        if(x != 0) {
            onRightSide = true;
        }
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        addView(createView());
        // The view is attached to the window manager before showFloatView, whose updateViewLayout
        // needs it attached.
        windowManager.addView(this, layoutParams);
        // Created before showFloatView, which schedules the intro tasks on it.
        timer = new Timer();
        // The presenter registers itself through setPresenter, so the instance needs no assignment
        // here.
        new NavigationPresenterImpl(Injection.provideUserRepository(context),
                Injection.provideNavigationRepository(context),
                this);
        showFloatView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-reads the screen size for the new orientation. A right-side ball moves to the new
        // width, e.g. from 1080 to 1920 when turning to landscape, and a left-side ball keeps its
        // x and y.
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        int oldX = layoutParams.x;
        int oldY = layoutParams.y;
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if(onRightSide) {
                    layoutParams.x = screenWidth;
                    layoutParams.y = oldY;
                } else {
                    layoutParams.x = oldX;
                    layoutParams.y = oldY;
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if(onRightSide) {
                    layoutParams.x = screenWidth;
                    layoutParams.y = oldY;
                } else {
                    layoutParams.x = oldX;
                    layoutParams.y = oldY;
                }
                break;
        }
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * Inflates the ball layout, keeps references to its parts and wires touch and click handling
     * on its root.
     */
    private View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootFloatView = inflater.inflate(R.layout.acehand_widget_floatball, null);
        floatContainer = (FrameLayout) rootFloatView.findViewById(R.id.acehand_fl_floatball);
        floatImage = (ImageView) rootFloatView.findViewById(R.id.acehand_img_floatball);
        notifyImage = (ImageView) rootFloatView.findViewById(R.id.acehand_img_notify);
        menuLayout = (LinearLayout) rootFloatView.findViewById(R.id.acehand_ll_menu);
        menuGrid = (GridView) rootFloatView.findViewById(R.id.acehand_gv_container);
        menuGrid.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
        // Does the same as the adapter's own item listener set in showNavigations: mark the item,
        // close the menu, open the entry.
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.refreshItemView(position);
                menuLayout.setVisibility(GONE);
                launchNavigation(adapter.getNavigationInfo(position));
            }
        });
        // onTouch returns false, so the root's click listener still sees the gesture and tells
        // taps from drags through dragging.
        rootFloatView.setOnTouchListener(this);
        rootFloatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dragging) {
                    // An open menu closes with the dark icon; a closed one opens, drops the notify
                    // badge and asks the presenter to reload the user and entries.
                    if (menuLayout.getVisibility() == VISIBLE) {
                        setFloatIcon(R.drawable.acehand_ic_floatball_dark);
                        menuLayout.setVisibility(GONE);
                    } else {
                        menuLayout.setVisibility(VISIBLE);
                        handler.sendEmptyMessage(MSG_HIDE_NOTIFY);
                        presenter.start();
                    }
                }
            }
        });
        // Measures the layout at its natural size, with no limits from a parent.
        rootFloatView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        return rootFloatView;
    }

    /**
     * On Lollipop and newer the drawable is resolved against the context theme; older versions use
     * the theme-less overload.
     */
    @SuppressWarnings("deprecation")
    public void setFloatIcon(int resID) {
        Drawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = getResources().getDrawable(resID, context.getTheme());
        } else {
            drawable = getResources().getDrawable(resID);
        }
        floatImage.setImageDrawable(drawable);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event first cancels the pending fade or collapse, so a touched ball stays fully
        // shown.
        cancelHideTask();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX and getY are relative to the touched view, unlike the raw screen
                // coordinates read above.
                touchDownX = event.getX();
                touchDownY = event.getY();
                setFloatIcon(R.drawable.acehand_ic_floatball);
                // Alpha 1 undoes the 0.7 of a collapsed ball.
                layoutParams.alpha = 1;
                windowManager.updateViewLayout(this, layoutParams);
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearer edge: with screenWidth 1080, a release at x 600 goes to 1080
                // on the right, and at x 300 goes to 0 on the left.
                if (layoutParams.x >= screenWidth / 2) {
                    layoutParams.x = screenWidth;
                    onRightSide = true;
                } else if (layoutParams.x < screenWidth / 2) {
                    onRightSide = false;
                    layoutParams.x = 0;
                }
                setFloatIcon(R.drawable.acehand_ic_floatball);
                layoutMenu(onRightSide);
                // Saved after snapping, so the stored x is 0 or the screen width, which the
                // constructor reads back as left or right.
                savePosition();
                // Restarts the timed sequence: dark icon after 3 seconds, then the collapse.
                scheduleIconFade();
                windowManager.updateViewLayout(this, layoutParams);
                touchDownX = touchDownY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // Either axis moving by more than 3 px counts as a drag, so a straight horizontal
                // or vertical slide moves the ball too.
                if (Math.abs(touchDownX - moveX) > 3
                        || Math.abs(touchDownY - moveY) > 3) {
                    dragging = true;
                    // Worked example: grabbed at (20, 30) inside the ball and moved to raw (500,
                    // 800), the window goes to (480, 770).
                    layoutParams.x = (int) (x - touchDownX);
                    layoutParams.y = (int) (y - touchDownY);
                    windowManager.updateViewLayout(this, layoutParams);
                    // Dragging hides the menu so it does not trail behind the ball.
                    menuLayout.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Stores the window's current x and y under the keys the constructor reads back.
     */
    void savePosition() {
        PrefsUtil.putInt(context, "KEY_FLOATING_X", layoutParams.x);
        PrefsUtil.putInt(context, "KEY_FLOATING_Y", layoutParams.y);
    }

    private void cancelHideTask() {
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    /**
     * Exceptions from removeView are printed and not rethrown, so destroy carries on.
     */
    private void removeFromWindow() {
        try {
            windowManager.removeView(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the ball and posts a collapse, which acts only if a timed step was pending, plus a
     * badge hide; then it cancels the timed step.
     */
    public void hideFloatView() {
        setVisibility(GONE);
        Message message = handler.obtainMessage();
        message.what = MSG_COLLAPSE_ICON;
        handler.sendMessage(message);
        handler.sendEmptyMessage(MSG_HIDE_NOTIFY);
        cancelHideTask();
    }

    /**
     * The intro runs only on the first show: full icon, fade countdown, and a rotating badge that
     * a timer hides after 3 seconds.
     */
    public void showFloatView() {
        setVisibility(VISIBLE);
        if (firstShow) {
            setFloatIcon(R.drawable.acehand_ic_floatball);
            layoutParams.alpha = 1;
            windowManager.updateViewLayout(this, layoutParams);
            scheduleIconFade();
            firstShow = false;
            Animation rotaAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.acehand_rotate_floatball);
            rotaAnimation.setInterpolator(new LinearInterpolator());
            notifyImage.startAnimation(rotaAnimation);
            notifyImage.setVisibility(VISIBLE);
            menuLayout.setVisibility(GONE);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(MSG_HIDE_NOTIFY);
                }
            }, 3000);
        }
    }

    /**
     * Hides the ball, removes it from the window, then stops the timer so no task posts again, and
     * clears the handler queue. The presenter's stop comes last.
     */
    public void destroy() {
        hideFloatView();
        removeFromWindow();
        cancelHideTask();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        try {
            // Drops the collapse that hideFloatView just posted: it would update the removed view.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.stop();
    }

    /**
     * Built with a callback on the constructing thread's looper; timer tasks post here so view
     * changes leave the timer thread.
     */
    final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_HIDE_NOTIFY) {
                notifyImage.clearAnimation();
                notifyImage.setVisibility(GONE);
                firstShow = false;
            } else if (msg.what == MSG_RESET_ICON) {
                setFloatIcon(R.drawable.acehand_ic_floatball_dark);
                menuLayout.setVisibility(GONE);
                scheduleHide();
            } else if (msg.what == MSG_COLLAPSE_ICON) {
                // Only the first collapse after a schedule acts; the collapse task keeps firing
                // every 1.5 s but finds hidePending false.
                if(hidePending) {
                    hidePending = false;
                    // The right side gets the right half-icon and the left side the left one, both
                    // at 70% opacity.
                    if (onRightSide) {
                        setFloatIcon(R.drawable.acehand_ic_floatball_right);
                    } else {
                        setFloatIcon(R.drawable.acehand_ic_floatball_left);
                    }
                    layoutParams.alpha = 0.7f;
                    windowManager.updateViewLayout(FloatView.this, layoutParams);
                    layoutMenu(onRightSide);
                    menuLayout.setVisibility(GONE);
                }
            }
            return true;
        }
    });

    private void layoutMenu(boolean isRight) {
        // Lays the grid out as one row. Columns equal the entry count, or 4 before any entries
        // load, and width is item width times columns, e.g. 5 entries of 48 px make 240 px.
        int columns = 4;
        if(adapter != null) {
            columns = adapter.getCount();
        }
        menuGrid.setNumColumns(columns);
        int heightFloat = getResources().getDimensionPixelSize(R.dimen.acehand_height_floatview);
        int heightFloatMargin = getResources().getDimensionPixelSize(R.dimen.acehand_height_floatview_margin);
        int widthItem = getResources().getDimensionPixelSize(R.dimen.acehand_width_floatview_item);
        // On the right the ball sits at the end, and the grid's right margin, the ball's height,
        // keeps the menu to its left; the left branch mirrors both margins.
        if (isRight) {
            FrameLayout.LayoutParams paramsFloatImage = (FrameLayout.LayoutParams) floatImage.getLayoutParams();
            paramsFloatImage.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            floatImage.setLayoutParams(paramsFloatImage);

            FrameLayout.LayoutParams paramsFlFloat = (FrameLayout.LayoutParams) floatContainer.getLayoutParams();
            paramsFlFloat.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            floatContainer.setLayoutParams(paramsFlFloat);

            LinearLayout.LayoutParams paramsMenu = (LinearLayout.LayoutParams) menuGrid.getLayoutParams();
            paramsMenu.rightMargin = heightFloat;
            paramsMenu.leftMargin = heightFloatMargin;
            paramsMenu.width = widthItem * columns;
            paramsMenu.height = ViewGroup.LayoutParams.MATCH_PARENT;
            menuGrid.setLayoutParams(paramsMenu);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) floatImage.getLayoutParams();
            // Only the left branch clears the image margins.
            params.setMargins(0, 0, 0, 0);
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            floatImage.setLayoutParams(params);

            FrameLayout.LayoutParams paramsFlFloat = (FrameLayout.LayoutParams) floatContainer.getLayoutParams();
            paramsFlFloat.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            floatContainer.setLayoutParams(paramsFlFloat);

            LinearLayout.LayoutParams paramsMenu = (LinearLayout.LayoutParams) menuGrid.getLayoutParams();
            paramsMenu.rightMargin = heightFloatMargin;
            paramsMenu.leftMargin = heightFloat;
            paramsMenu.width = widthItem * columns;
            paramsMenu.height = ViewGroup.LayoutParams.MATCH_PARENT;
            menuGrid.setLayoutParams(paramsMenu);
        }
    }

    /**
     * Second timed step: replaces the pending task with one that posts MSG_COLLAPSE_ICON after
     * 3000 ms and every 1500 ms after. Nothing is scheduled once destroy has nulled the timer.
     */
    private void scheduleHide() {
        hidePending = true;
        if (hideTask != null) {
            try {
                hideTask.cancel();
                hideTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        hideTask = new TimerTask() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.what = MSG_COLLAPSE_ICON;
                handler.sendMessage(message);
            }
        };
        if (hidePending && timer != null) {
            timer.schedule(hideTask, 3 * 1000, 3 * 500);
        }
    }

    /**
     * First timed step, with the same timing as scheduleHide but posting MSG_RESET_ICON, whose
     * handling starts scheduleHide.
     */
    private void scheduleIconFade() {
        hidePending = true;
        if (hideTask != null) {
            try {
                hideTask.cancel();
                hideTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        hideTask = new TimerTask() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.what = MSG_RESET_ICON;
                handler.sendMessage(message);
            }
        };
        if (hidePending && timer != null) {
            timer.schedule(hideTask, 3 * 1000, 3 * 500);
        }
    }

    /**
     * Picks between a centre dialog and a full-screen browser. An entry with a URL opens
     * FullScreenFragment with BrowserFragment in portrait; an empty URL with a matching title
     * opens CenterFragment with that child and no fixed orientation.
     */
    private void launchNavigation(NavigationInfo model) {
        // The local entries without a URL open their account-centre screen, found by the title.
        String title = model.getUrl().isEmpty() ? model.getTitle() : null;
        // An empty URL whose title matches none of the three resources also yields null, so it
        // goes to the full-screen browser with an empty home URL.
        String centre = getResources().getString(R.string.acehand_title_personal).equals(title) ? "PersonalFragment"
                : getResources().getString(R.string.acehand_title_giftbag).equals(title) ? "GiftbagFragment"
                : getResources().getString(R.string.acehand_title_help).equals(title) ? "HelpFragment" : null;
        Intent intent = new Intent(context, SDKActivity.class);
        intent.putExtra("KEY_THEME", centre != null ? R.style.AcehandTheme_Activity_Center : R.style.AcehandTheme_Activity_Fullscreen);
        intent.putExtra("KEY_ORIENTATION", centre != null ? Configuration.ORIENTATION_UNDEFINED : Configuration.ORIENTATION_PORTRAIT);
        intent.putExtra("KEY_TITLE", model.getTitle());
        intent.putExtra("KEY_CANCELABLE", false);
        intent.putExtra("KEY_FRAGMENT_TAG", centre != null ? "CenterFragment" : "FullScreenFragment");
        intent.putExtra("KEY_CHILD_FRAGMENT_TAG", centre != null ? centre : "BrowserFragment");
        Bundle bundle = new Bundle();
        bundle.putString("ARG_HOME_URL", model.getUrl());
        bundle.putString("ARG_ISSHOWTOPBAR", "1");
        bundle.putString("ARG_ISSHOWBOMBAR", "0");
        intent.putExtras(bundle);
        // NEW_TASK is added only when the context is not an Activity.
        if (!(context instanceof Activity)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityStack.startActivityWithAnim(context, intent, R.anim.acehand_fade_in, R.anim.acehand_fade_out);
    }

    /**
     * Presenter callbacks drop their results while the ball is hidden or detached.
     */
    @Override
    public boolean isActive() {
        return isShown();
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    /**
     * Empty messages show nothing.
     */
    @Override
    public void showError(String message) {
        if(AuthHelper.isNotEmpty(message)) {
            showToast(message);
        }
    }

    /**
     * The first list creates the adapter and its click listener; later lists replace its data.
     * layoutMenu picks up the new count on the next release or collapse.
     */
    @Override
    public void showNavigations(List<NavigationInfo> datas) {
        if(adapter == null) {
            adapter = new NavigationGridAdapter(context, datas, menuGrid);
            menuGrid.setAdapter(adapter);
            adapter.setItemClickListener(new NavigationGridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    adapter.refreshItemView(position);
                    menuLayout.setVisibility(GONE);
                    launchNavigation(adapter.getNavigationInfo(position));
                }
            });
        } else {
            adapter.replaceDatas(datas);
        }
    }

    @Override
    public void setPresenter(NavigationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Custom toast with an empty title line, shown through ToastUtil for 2000 ms.
     */
    public void showToast(final String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.acehand_toast_tips, null);
        TextView title = (TextView) layout.findViewById(R.id.acehand_toast_tips_title);
        title.setText("");
        TextView txt = (TextView) layout.findViewById(R.id.acehand_toast_tips_msg);
        txt.setText(msg);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);//setting position of your toast
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        ToastUtil.showForDuration(context, toast, 2000);
    }
}
