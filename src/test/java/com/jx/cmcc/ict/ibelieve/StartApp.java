package com.jx.cmcc.ict.ibelieve;

import static com.jx.cmcc.ict.ibelieve.StartSupport.app;
import static com.jx.cmcc.ict.ibelieve.StartSupport.follow;
import static com.jx.cmcc.ict.ibelieve.StartSupport.latestDialog;
import static com.jx.cmcc.ict.ibelieve.StartSupport.launcherIntent;
import static com.jx.cmcc.ict.ibelieve.StartSupport.open;
import static com.jx.cmcc.ict.ibelieve.StartSupport.texts;
import static com.jx.cmcc.ict.ibelieve.StartSupport.waitFor;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import standin.MsgPortStandIn;

/**
 * The start: boots the app under Robolectric the way a phone starts it (the manifest's Application, then
 * its launcher activity), against the stand-in servers on 127.0.0.1, and prints what each screen shows.
 * Run: mvn -B -o test -Dtest=StartApp (or this class's main with the test class path).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(StartApp.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		MsgPortStandIn server = MsgPortStandIn.start(0);
		try {
			System.out.println("== stand-in servers on 127.0.0.1:" + server.port());
			System.out.println("== application " + app().getClass().getName());
			Activity screen = open(launcherIntent());
			show(screen);
			screen = follow(screen);
			show(screen);
			waitFor("the answer to the official-app check (1.8.1)", () -> latestDialog() != null);
			System.out.println("== dialog over " + screen.getClass().getSimpleName());
			System.out.print(texts(latestDialog().getWindow().getDecorView()));
		} finally {
			MsgPortStandIn.stop();
		}
	}

	private static void show(Activity screen) {
		System.out.println("== screen " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
		System.out.print(texts(screen.getWindow().getDecorView()));
	}
}
