// The start command's host (stands in for an Android device): brings up the stand-in server, points the Qiniu SDK at
// it, makes WeChat's stand-in present, then under Robolectric starts the launcher activity from the manifest's
// MAIN/LAUNCHER intent as Android would, lets the splash end, and prints the screen it lands on with its visible texts.
// Its name keeps it out of Surefire's default test patterns: the README's start command runs it with -Dtest=AppHost.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import stubs.server.StubServer;
import stubs.wechat.WeChatApp;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppHost {

    @Test
    public void start() throws Exception {
        StubServer.start();
        StubServer.pointQiniuHere();
        WeChatApp.install();

        // the launcher, resolved from the manifest as Android's home screen would
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        if (launchers.isEmpty()) {
            throw new AssertionError("the manifest names no MAIN/LAUNCHER activity");
        }
        String launcher = launchers.get(0).activityInfo.name;
        launch.setComponent(new ComponentName(app.getPackageName(), launcher))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launch).setup().get();

        // the splash's 3-second fade, then the activity it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            throw new AssertionError(splash.getClass().getSimpleName() + " opened no activity after its splash");
        }
        Activity landed = Robolectric.buildActivity(activityClass(next.getComponent().getClassName()), next).setup().get();
        Idle.until(() -> false, 2000); // the screen's HTTP answers

        System.out.println("Landed on: " + landed.getClass().getSimpleName());
        System.out.println("Visible texts:");
        printTexts(landed.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(name);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
