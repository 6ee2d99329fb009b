// Stand-in for xUtils 2 (not served): fills @ViewInject fields and wires @OnClick methods by reflection,
// looking views up in an Activity or a View; an id that names no view there is skipped.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private interface Finder {
        View find(int id);
    }

    public static void inject(Activity activity) {
        inject(activity, activity);
    }

    public static void inject(Object handler, final Activity activity) {
        inject(handler, new Finder() {
            public View find(int id) {
                return activity.findViewById(id);
            }
        });
    }

    public static void inject(Object handler, final View view) {
        inject(handler, new Finder() {
            public View find(int id) {
                return view.findViewById(id);
            }
        });
    }

    private static void inject(final Object handler, Finder finder) {
        for (Class<?> c = handler.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                View v = inject == null ? null : finder.find(inject.value());
                if (v != null) {
                    try {
                        field.setAccessible(true);
                        field.set(handler, v);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            // Only @OnClick is wired here. xUtils 2 also binds its other event annotations, such
            // as @OnLongClick and @OnItemClick.
            for (final Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View v = finder.find(id);
                    if (v != null) {
                        v.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View clicked) {
                                try {
                                    method.invoke(handler, clicked);
                                } catch (IllegalAccessException e) {
                                    throw new IllegalStateException(e);
                                } catch (InvocationTargetException e) {
                                    Throwable cause = e.getCause();
                                    if (cause instanceof RuntimeException) {
                                        throw (RuntimeException) cause;
                                    }
                                    throw new RuntimeException(cause);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private static boolean isFramework(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }
}
