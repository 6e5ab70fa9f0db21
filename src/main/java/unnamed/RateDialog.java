/*
 * Shows a modal alert that asks the user to rate, with Rate and Exit commands, and handles the
 * choice. Rate passes a fixed page to platformRequest, records the outcome under "Rated" through
 * RecordStoreHelper, then ends or pauses the MIDlet. Exit calls midpStop. The commands are created
 * in show, so show must run before commandAction can match them.
 */
package unnamed;

import com.dortavex.AirplaneRace.AirplaneRace;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class RateDialog implements CommandListener {
	// ===============  variables ============================================
	// ==============  private ==============================================
	private AirplaneRace midlet;
	private String title = "";
	private Command rateCommand;
	private Command exitCommand;

	// ============= constructor =============================================
	public RateDialog(AirplaneRace midlet, String title) {
		this.title = title;
		this.midlet = midlet;
	}

	// ================== public Function ====================================
	public final void show() {
		Alert alert = new Alert(title);
		alert.setString("Why not send love to us by rating.");
		alert.setTimeout(Alert.FOREVER);

		rateCommand = new Command("Rate", Command.OK, 1);
		exitCommand = new Command("Exit", Command.EXIT, 2);
		alert.addCommand(rateCommand);
		alert.addCommand(exitCommand);
		alert.setCommandListener(this);
		Display.getDisplay(midlet).setCurrent(alert);
	}

	public final void commandAction(Command c, Displayable d) {

		if (c == rateCommand) {

			try {

				boolean rateState = midlet
						.platformRequest("http://store.ovi.mobi/content/346455/comments/add");

				// "Yes" is stored only after the request was issued, and before the MIDlet exits or
				// pauses. Every exception path stores "No".
				RecordStoreHelper.putValue("Rated", "Yes");

				// platformRequest returns true when the MIDlet must exit before the platform can
				// handle the request, so it is destroyed; otherwise it is only paused.
				if (rateState == true) {

					midlet.notifyDestroyed();

				} else {

					midlet.notifyPaused();

				}

			} catch (ConnectionNotFoundException e) {

				// The platform cannot open the request, so the MIDlet stays running.
				RecordStoreHelper.putValue("Rated", "No");
				return;
				
			} catch (Exception e) {
				RecordStoreHelper.putValue("Rated", "No");
			}

		} else if (c == exitCommand) {

			midlet.midpStop();
		}

	}
}
