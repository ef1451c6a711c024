/*
 * A task that shows its first parameter as a long Toast from the view's context, shows an empty
 * Toast when no parameter is given, and returns null.
 */
package app.auto.runner.func;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.auto.runner.base.action.ParamType;
import app.auto.runner.base.task.StringFormatTask;

@ParamType(desc = "屏幕弹出吐司信息", type = "")
public class Print extends StringFormatTask {
    @Override
    public Object run(View view, String... param) {
        Context context=view.getContext();
        String para="";
        if(param.length>0)
            para=param[0].toString();

        Toast.makeText(context,para+"",Toast.LENGTH_LONG).show();
        return null;
    }
}
