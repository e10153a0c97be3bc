// Stand-in for the phone: starts MainActivity under Robolectric, steps the engine 60 times per
// game second and plays a script of a user's actions (-Dscript="touch 400 240; 3 x wait 1, back; ...").
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jaldevo.ninjakage.MainActivity;
import com.jaldevo.ninjakage.SavedGame.SavedGame;
import com.jaldevo.ninjakage.gamestate.GameState;
import com.jaldevo.ninjakage.scene.MenuGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class Device {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Test
	public void run() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		show("start");
		for (String step : System.getProperty("script", "").split(";")) {
			String[] words = step.trim().split("\\s+", 3);
			boolean repeat = words.length == 3 && words[1].equals("x");
			for (int i = 0; i < (repeat ? Integer.parseInt(words[0]) : 1); i++) {
				for (String action : (repeat ? words[2] : step).split(",")) {
					if (action.trim().isEmpty()) {
						continue;
					}
					act(action.trim().split("\\s+"));
					show(action.trim());
					if (ShadowProcess.wasKilled(Process.myPid())) {
						System.out.println("the process ended");
						return;
					}
				}
			}
		}
	}

	private void act(String[] w) {
		switch (w[0]) {
		case "wait":
			step(Float.parseFloat(w[1]));
			break;
		case "touch":
		case "hold":
			float x = Float.parseFloat(w[1]), y = Float.parseFloat(w[2]);
			touch(x, y, TouchEvent.ACTION_DOWN);
			step(w[0].equals("hold") ? Float.parseFloat(w[3]) : 0.1f);
			touch(x, y, TouchEvent.ACTION_UP);
			step(0.1f);
			break;
		case "back":
			// Sends only the key-down straight to onKeyDown; a device also delivers the key-up
			// through the window.
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			step(0);
			break;
		case "dialog":
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof AlertDialog) {
				((AlertDialog) dialog).getButton(w[1].equals("yes") ? AlertDialog.BUTTON_POSITIVE
						: AlertDialog.BUTTON_NEGATIVE).performClick();
			} else if (dialog != null) {
				for (TextView view : texts(dialog.getWindow().getDecorView())) {
					if (view instanceof Button && view.getText().toString().toLowerCase().startsWith(w[1].toLowerCase())) {
						view.performClick();
						break;
					}
				}
			}
			step(1 / 60f);
			break;
		case "pause":
			controller.pause();
			break;
		case "resume":
			controller.resume();
			break;
		default:
			System.out.println("unknown action: " + w[0]);
		}
	}

	private void touch(float x, float y, int action) {
		// Feeds the engine a touch with pointer 0 and no MotionEvent, bypassing the view; on a
		// device AndEngine builds the event from an Android MotionEvent, so a real event carries
		// one.
		activity.getEngine().onTouchEvent(TouchEvent.obtain(x, y, action, 0, null));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void step(float seconds) {
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < Math.round(seconds * 60); i++) {
			// Advances in fixed 1/60 s ticks passed in nanoseconds, and a wait under 1/120 s runs
			// no tick at all; a device's engine steps by the measured frame time.
			activity.getEngine().onUpdate(1000000000L / 60);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void show(String step) {
		StringBuilder line = new StringBuilder("> " + step + "\n  state " + activity.getState());
		if (activity.getMusic() != null) {
			line.append(", music ").append(activity.getMusic().getState() ? "on" : "off");
		}
		line.append(", banner ").append(activity.adView.getVisibility() == View.VISIBLE ? "shown" : "hidden");
		if (activity.getState() == GameState.MENUVIEW) {
			line.append(", menu ").append(((MenuGame) activity.getMenuScene()).getMenuState());
		}
		if (activity.getState() == GameState.GAMEVIEW) {
			line.append(", stage ").append(SavedGame.getInstance(activity).getMap());
			line.append(", camera x ").append((int) activity.getCamera().getXMin());
		}
		line.append("\n  screen:");
		if (activity.getCamera().getHUD() != null) {
			texts(activity.getCamera().getHUD(), line);
		}
		texts(activity.getEngine().getScene(), line);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			line.append("\n  dialog:");
			if (dialog instanceof AlertDialog) {
				line.append(" \"").append(shadowOf((AlertDialog) dialog).getMessage()).append("\" [Yes] [No]");
			} else {
				for (TextView view : texts(dialog.getWindow().getDecorView())) {
					line.append(view instanceof Button ? " [" + view.getText() + "]" : " \"" + view.getText() + "\"");
				}
			}
		}
		System.out.println(line);
	}

	private static void texts(IEntity entity, StringBuilder line) {
		if (!entity.isVisible()) {
			return;
		}
		if (entity instanceof Text && ((Text) entity).getText().length() > 0) {
			line.append(" \"").append(((Text) entity).getText()).append('"');
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			texts(entity.getChildByIndex(i), line);
		}
	}

	private static java.util.List<TextView> texts(View view) {
		java.util.List<TextView> found = new java.util.ArrayList<TextView>();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			found.add((TextView) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}
}
