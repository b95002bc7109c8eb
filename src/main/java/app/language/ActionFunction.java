/*
 * Kotlin one-argument callback whose behaviour is picked by the integer kind fixed at
 * construction. The argument given to invoke is ignored, and every path returns Unit. The stored
 * target is cast according to kind, so a target of the wrong type for its kind throws
 * ClassCastException only when invoke runs.
 */
package app.language;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.home.HomeFragment;
import kotlin.jvm.functions.Function1;
import runnables.DelayedAction;
import kotlin.Unit;

public final class ActionFunction implements Function1
{
    public final int kind;
    public final Object target;

    public ActionFunction(Object languagePickerController, int kind)
    {
        this.kind = kind;
        this.target = languagePickerController;
    }

    /**
     * Kind 0 falls back to the "US" language after an error; any other kind
     * shows the chart page and pops the whole back stack.
     */
    @Override
    public final Object invoke(Object t1)
    {
        Unit unit;

        switch (kind)
        {
            case 0: {

                // Kind 0 requires a LanguagePickerController as the target.
                LanguagePickerController controller = (LanguagePickerController) target;
                controller.showLanguagePicker("US");

                unit = Unit.INSTANCE;
                break;
            }
            default: {
                HomeFragment home = (HomeFragment) target;
                home.showChartPage();
                FragmentActivity mainActivity = home.getMainActivity();
                // When the activity is null, only the back-stack pop is skipped; the delayed
                // action below is still posted.
                if (mainActivity != null) {
                    FragmentManager c = mainActivity.getSupportFragmentManager();
                    c.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                int delay = 100;
                // Posts a kind-1 DelayedAction on the main handler 100 ms later, after the pop
                // request has been made.
                home.getMainHandler().postDelayed(new DelayedAction(home, 1), delay);

                unit = Unit.INSTANCE;
                break;
            }
        }

        return unit;
    }
}
