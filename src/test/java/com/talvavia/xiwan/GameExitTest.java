/*
 * Opens two MainActivity screens, calls exitGame on the second, and clicks the exit button of the
 * dialog it shows. The test then expects both screens to be finishing and the process to be
 * killed. The button is looked up by its resource name at run time.
 */
package com.talvavia.xiwan;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Process;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

public class GameExitTest extends AbstractGameTest {
    /** Two game screens: the Cz SDK finishes the one it knows, the plug-in's onExit(0) all of them. */
    @Test
    public void exitDialogQuitFinishesActivitiesAndKillsProcess() throws Exception {
        // Built directly, so this first screen is not the one stored in main, which start fills
        // with the second.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        start();
        main.exitGame("r1", "hero", "10", "s1", "server one");
        Dialog exit = ShadowDialog.getLatestDialog();
        // getIdentifier resolves the id by name; a renamed id would give 0 and no view to click.
        exit.findViewById(main.getResources().getIdentifier("bt_exit_exit", "id", main.getPackageName())).performClick();
        // Both screens must be finishing, not only the one that showed the dialog.
        assertTrue(first.isFinishing() && main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
