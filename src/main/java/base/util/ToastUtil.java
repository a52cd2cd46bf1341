package base.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import swift.res.Layouts;
import swift.res.TagIds;

/**
 * Toast 工具类
 * 
 * @ClassName: ToastUtil
 * 
 */
public class ToastUtil {

    /**
     * Created on the first getInstance() call and then reused for every toast.
     */
    private static ToastUtil instance = null;
    /**
     * A single Toast is kept. Later messages replace the text in its view instead of building a
     * new toast.
     */
    private Toast toast;

    /**
     * 获取设置好文字和时间的Toast实例(不显示)
     * 
     * @param context
     * @param mes
     *            文字显示内容
     * @param duration
     *            显示时间
     * @return Toast实例
     */
    public static Toast getToast(final Context context, final String mes, final int duration) {
        return ToastUtil.getInstance().buildToast(context, mes, duration);
    }

    /**
     * 获取ToastUtil实例
     * 
     * @return
     */
    public static ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    /**
     * 由资源id显示Toast
     * 
     * @param context
     * @param resId
     *            文字资源id
     * @param duration
     *            显示时间
     */
    public static void showResource(final Context context, int resId, final int duration) {
        String mes = context.getString(resId);
        ToastUtil.show(context, mes, duration);
    }

    /**
     * 显示Toast
     * 
     * @param context
     * @param mes
     *            显示的文字内容
     * @param duration
     *            显示的时间 取值为Toast.LENGTH_LONG时间稍长 Toast.LENGTH_SHORT 时间较短一点
     * 
     */
    public static void show(final Context context, String mes, final int duration) {
        ToastUtil.getInstance().display(context, mes, duration);
    }

    /**
     * 自定义一个Toast样式 首先判断是否已经创建过此实例--->设置文字以及时间
     * 
     * @param context
     * @param mes
     *            文字显示内容
     * @param duration
     *            显示时间
     * @return Toast实例
     */
    private Toast buildToast(final Context context, final String mes, final int duration) {
        try {
            if (toast != null) {
                // The reuse path changes the text and duration. Gravity keeps the value from
                // the first build.
                TextView tv = (TextView) toast.getView().findViewById(TagIds.custom_toast_tv);
                tv.setText(mes);
                toast.setDuration(duration);
            } else {
                // The application context keeps the cached toast from holding on to the caller's
                // Activity.
                toast = new Toast(context.getApplicationContext());
                // 设置文字显示框居中对齐
                int gravity = toast.getGravity();
                // OR-ing keeps the default vertical gravity and adds horizontal centring.
                toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, toast.getXOffset(),
                        toast.getYOffset());
                // 获取系统的服务:布局填充器
                LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // 通过布局填充器获得自定义的Toast样式
                View view = inflater.inflate(Layouts.custom_toast, null);
                // 通过Id查找内部文字控件
                TextView tv = (TextView) view.findViewById(TagIds.custom_toast_tv);
                // 设置显示文字
                tv.setText(mes);
                // 将这个自定义Toast设置给系统Toast 并控制其显示时间
                toast.setView(view);
                toast.setDuration(duration);
            }
        } catch (Exception e) {

        }

        // Exceptions above are swallowed. The result can be null if the first build failed, or
        // still show the old text if the reuse failed.
        return toast;
    }

    public void display(final Context context, final String mes, final int duration) {
        try {
            // If buildToast returns null, show() throws, the exception is swallowed, and nothing
            // appears.
            toast = buildToast(context, mes, duration);
            toast.show();
        } catch (Exception e) {
        }
    }

}
