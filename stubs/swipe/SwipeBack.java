package swipe;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import swipeback.SwipeBackConfig;
import swipeback.SwipeBackHelper;

/**
 * Stand-in for the swipe-back library (not served): attach puts a SwipeBackHelper in front of the
 * activity window's touch handling; every call still reaches the window's own callback.
 */
public class SwipeBack {

    public static SwipeBackHelper attach(Activity activity, SwipeBackConfig config) {
        final SwipeBackHelper helper = new SwipeBackHelper(activity, config);
        final Window window = activity.getWindow();
        final Window.Callback callback = window.getCallback();
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("dispatchTouchEvent")) {
                            helper.onTouch((MotionEvent) args[0]);
                        }
                        try {
                            return method.invoke(callback, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                }));
        return helper;
    }
}
