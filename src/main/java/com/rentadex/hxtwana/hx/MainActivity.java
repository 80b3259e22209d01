/*
 * Runs the Unity player in an Android activity and adds public methods that keep the screen on,
 * pass scheduled notification entries to SGNotificationService, and show a non-cancelable
 * two-button dialog whose buttons send messages back to named Unity game objects. Unsleep creates
 * and acquires a screen wake lock once. After that, onPause releases it and onResume takes it
 * again, so the screen is only kept on while the activity is in the foreground.
 * InstallNotification starts and binds the service through conn. NotificationListAdd then either
 * calls the connected service directly or queues the entry in pendingNotifications, and
 * onServiceConnected replays that queue. InstallNotification has to come before
 * NotificationListAdd for entries to be kept, and onDestroy unbinds conn only when that call was
 * made.
 */
package com.rentadex.hxtwana.hx;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds on Unity's native activity, so the Unity player's own setup and lifecycle handling run
 * through the super calls in each overridden lifecycle method below.
 */
public class MainActivity  extends com.unity3d.player.UnityPlayerNativeActivity
{
	/**
	 * Stays null until Unsleep is first called, then keeps the same lock object for the life of
	 * the activity. Only its held state changes after that, through onPause and onResume.
	 */
	private PowerManager.WakeLock wakeLock =null;
	/** Set once InstallNotification has bound conn; only then does onDestroy unbind it. */
	private boolean notificationBound;

	/**
	 * Non-null only between onServiceConnected and onServiceDisconnected. NotificationListAdd
	 * reads it to decide between calling the service now and queuing the entry. It is assigned
	 * inside the pendingNotifications lock so that this decision and the queue drain cannot
	 * interleave.
	 */
	SGNotificationService notificationService;
	/** Entries added after InstallNotification but before its bind connected; guarded by itself. */
	private final List<Runnable> pendingNotifications = new ArrayList<Runnable>();

	/**
	 * The same connection object is passed to bindService in InstallNotification and to
	 * unbindService in onDestroy. Android matches an unbind to its bind by this instance, so it
	 * must not be replaced.
	 */
	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Taking the lock that NotificationListAdd uses means an entry is either queued before
			// this drain runs or sent straight to the service after it. No entry can be added to
			// the list after the drain and then sit there unsent.
			synchronized (pendingNotifications) {
				// Must be assigned before the loop, because each queued Runnable reads
				// notificationService when it runs, not when it was created.
				notificationService = ((SGNotificationService.ServiceBinder) service).getService();
				// Entries are replayed in the order they were queued, on the thread that delivers
				// the connection callback.
				for (Runnable add : pendingNotifications) {
					add.run();
				}
				// Emptying the list after the replay stops the same entries from being sent twice
				// if the service disconnects and connects again. For example, two entries queued
				// before the first connect are both sent once, and a later reconnect finds an
				// empty list and sends nothing.
				pendingNotifications.clear();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clearing the field here makes later NotificationListAdd calls wait for the service to
			// connect again instead of reaching a service that is no longer connected.
			notificationService = null;
		}
	};

	private void logPay3820() {
		Log.i("HaoXinSdk391", "runPay676");
	}

	private void logPay3821() {
		Log.i("HaoXinSdk913", "runPay969");
	}

	private void logPay3822() {
		Log.i("HaoXinSdk436", "runPay264");
	}

	private void logPay3823() {
		Log.i("HaoXinSdk958", "runPay557");
	}

	private void logPay3824() {
		Log.i("HaoXinSdk481", "runPay850");
	}

	private void logPay3825() {
		Log.i("RentaDexSdk4", "runPay144");
	}

	private void logPay3826() {
		Log.i("HaoXinSdk525", "runPay437");
	}

	private void logPay3827() {
		Log.i("RentaDexSdk48", "runPay730");
	}

	private void logPay3828() {
		Log.i("HaoXinSdk570", "runPay24");
	}

	private void logPay3829() {
		Log.i("RentaDexSdk93", "runPay317");
	}

	private void logPay3830() {
		Log.i("HaoXinSdk615", "runPay611");
	}

	private void logPay3831() {
		Log.i("HaoXinSdk138", "runPay904");
	}

	private void logPay3832() {
		Log.i("HaoXinSdk660", "runPay198");
	}

	private void logPay3833() {
		Log.i("HaoXinSdk183", "runPay491");
	}

	private void logPay3834() {
		Log.i("HaoXinSdk705", "runPay784");
	}

	private void logPay3835() {
		Log.i("HaoXinSdk228", "runPay78");
	}

	private void logPay3836() {
		Log.i("HaoXinSdk749", "runPay371");
	}

	private void logPay3837() {
		Log.i("HaoXinSdk272", "runPay664");
	}

	private void logPay3838() {
		Log.i("HaoXinSdk794", "runPay958");
	}

	private void logPay3839() {
		Log.i("HaoXinSdk317", "runPay252");
	}

	private void logPay3840() {
		Log.i("HaoXinSdk839", "runPay545");
	}

	private void logPay3841() {
		Log.i("HaoXinSdk362", "runPay838");
	}

	private void logPay3842() {
		Log.i("HaoXinSdk884", "runPay132");
	}

	private void logPay3843() {
		Log.i("HaoXinSdk407", "runPay425");
	}

	private void logPay3844() {
		Log.i("HaoXinSdk929", "runPay718");
	}

	private void logPay3845() {
		Log.i("HaoXinSdk452", "runPay12");
	}

	private void logPay3846() {
		Log.i("HaoXinSdk974", "runPay306");
	}

	private void logPay3847() {
		Log.i("HaoXinSdk496", "runPay599");
	}

	private void logPay3848() {
		Log.i("RentaDexSdk19", "runPay892");
	}

	private void logPay3849() {
		Log.i("HaoXinSdk541", "runPay186");
	}

	private void logPay3850() {
		Log.i("RentaDexSdk64", "runPay479");
	}

	private void logPay3851() {
		Log.i("HaoXinSdk586", "runPay772");
	}

	private void logPay3852() {
		Log.i("HaoXinSdk109", "runPay66");
	}

	private void logPay3853() {
		Log.i("HaoXinSdk631", "runPay359");
	}

	private void logPay3854() {
		Log.i("HaoXinSdk154", "runPay653");
	}

	private void logPay3855() {
		Log.i("HaoXinSdk676", "runPay946");
	}

	private void logPay3856() {
		Log.i("HaoXinSdk199", "runPay240");
	}

	private void logPay3857() {
		Log.i("HaoXinSdk720", "runPay533");
	}

	private void logPay3858() {
		Log.i("HaoXinSdk243", "runPay826");
	}

	private void logPay3859() {
		Log.i("HaoXinSdk765", "runPay120");
	}

	private void logPay3860() {
		Log.i("HaoXinSdk288", "runPay413");
	}

	private void logPay3861() {
		Log.i("HaoXinSdk810", "runPay706");
	}

	private void logPay3862() {
		Log.i("HaoXinSdk333", "runPay1");
	}

	private void logPay3863() {
		Log.i("HaoXinSdk855", "runPay294");
	}

	private void logPay3864() {
		Log.i("HaoXinSdk378", "runPay587");
	}

	private void logPay3865() {
		Log.i("HaoXinSdk900", "runPay880");
	}

	private void logPay3866() {
		Log.i("HaoXinSdk423", "runPay174");
	}

	private void logPay3867() {
		Log.i("HaoXinSdk944", "runPay467");
	}

	private void logPay3868() {
		Log.i("HaoXinSdk467", "runPay760");
	}

	private void logPay3869() {
		Log.i("HaoXinSdk989", "runPay54");
	}

	private void logPay3870() {
		Log.i("HaoXinSdk512", "runPay348");
	}

	private void logPay3871() {
		Log.i("RentaDexSdk35", "runPay641");
	}

	private void logPay3872() {
		Log.i("HaoXinSdk557", "runPay934");
	}

	private void logPay3873() {
		Log.i("RentaDexSdk80", "runPay228");
	}

	private void logPay3874() {
		Log.i("HaoXinSdk602", "runPay521");
	}

	private void logPay3875() {
		Log.i("HaoXinSdk125", "runPay814");
	}

	private void logPay3876() {
		Log.i("HaoXinSdk647", "runPay108");
	}

	private void logPay3877() {
		Log.i("HaoXinSdk170", "runPay401");
	}

	private void logPay3878() {
		Log.i("HaoXinSdk691", "runPay695");
	}

	private void logPay3879() {
		Log.i("HaoXinSdk214", "runPay988");
	}

	private void logPay3880() {
		Log.i("HaoXinSdk736", "runPay282");
	}

	private void logPay3881() {
		Log.i("HaoXinSdk259", "runPay575");
	}

	private void logPay3882() {
		Log.i("HaoXinSdk781", "runPay868");
	}

	private void logPay3883() {
		Log.i("HaoXinSdk304", "runPay162");
	}

	private void logPay3884() {
		Log.i("HaoXinSdk826", "runPay455");
	}

	private void logPay3885() {
		Log.i("HaoXinSdk349", "runPay748");
	}

	private void logPay3886() {
		Log.i("HaoXinSdk871", "runPay43");
	}

	private void logPay3887() {
		Log.i("HaoXinSdk394", "runPay336");
	}

	private void logPay3888() {
		Log.i("HaoXinSdk915", "runPay629");
	}

	private void logPay3889() {
		Log.i("HaoXinSdk438", "runPay922");
	}

	private void logPay3890() {
		Log.i("HaoXinSdk960", "runPay216");
	}

	private void logPay3891() {
		Log.i("HaoXinSdk483", "runPay509");
	}

	private void logPay3892() {
		Log.i("RentaDexSdk6", "runPay802");
	}

	private void logPay3893() {
		Log.i("HaoXinSdk528", "runPay96");
	}

	private void logPay3894() {
		Log.i("RentaDexSdk51", "runPay390");
	}

	private void logPay3895() {
		Log.i("HaoXinSdk573", "runPay683");
	}

	private void logPay3896() {
		Log.i("RentaDexSdk96", "runPay976");
	}

	private void logPay3897() {
		Log.i("HaoXinSdk618", "runPay270");
	}

	private void logPay3898() {
		Log.i("HaoXinSdk140", "runPay563");
	}

	private void logPay3899() {
		Log.i("HaoXinSdk662", "runPay856");
	}

	private void logPay3900() {
		Log.i("HaoXinSdk185", "runPay150");
	}

	private void logPay3901() {
		Log.i("HaoXinSdk707", "runPay443");
	}

	private void logPay3902() {
		Log.i("HaoXinSdk230", "runPay737");
	}

	private void logPay3903() {
		Log.i("HaoXinSdk752", "runPay31");
	}

	private void logPay3904() {
		Log.i("HaoXinSdk275", "runPay324");
	}

	private void logPay3905() {
		Log.i("HaoXinSdk797", "runPay617");
	}

	private void logPay3906() {
		Log.i("HaoXinSdk320", "runPay910");
	}

	private void logPay3907() {
		Log.i("HaoXinSdk842", "runPay204");
	}

	private void logPay3908() {
		Log.i("HaoXinSdk365", "runPay497");
	}

	private void logPay3909() {
		Log.i("HaoXinSdk886", "runPay790");
	}

	private void logPay3910() {
		Log.i("HaoXinSdk409", "runPay85");
	}

	private void logPay3911() {
		Log.i("HaoXinSdk931", "runPay378");
	}

	private void logPay3912() {
		Log.i("HaoXinSdk454", "runPay671");
	}

	private void logPay3913() {
		Log.i("HaoXinSdk976", "runPay964");
	}

	private void logPay3914() {
		Log.i("HaoXinSdk499", "runPay258");
	}

	private void logPay3915() {
		Log.i("RentaDexSdk22", "runPay551");
	}

	private void logPay3916() {
		Log.i("HaoXinSdk544", "runPay844");
	}

	private void logPay3917() {
		Log.i("RentaDexSdk67", "runPay138");
	}

	private void logPay3918() {
		Log.i("HaoXinSdk589", "runPay432");
	}

	private void logPay3919() {
		Log.i("HaoXinSdk111", "runPay725");
	}

	private void logPay3920() {
		Log.i("HaoXinSdk633", "runPay19");
	}

	private void logPay3921() {
		Log.i("HaoXinSdk156", "runPay312");
	}

	private void logPay3922() {
		Log.i("HaoXinSdk678", "runPay605");
	}

	private void logPay3923() {
		Log.i("HaoXinSdk201", "runPay898");
	}

	private void logPay3924() {
		Log.i("HaoXinSdk723", "runPay192");
	}

	private void logPay3925() {
		Log.i("HaoXinSdk246", "runPay485");
	}

	private void logPay3926() {
		Log.i("HaoXinSdk768", "runPay779");
	}

	private void logPay3927() {
		Log.i("HaoXinSdk291", "runPay73");
	}

	private void logPay3928() {
		Log.i("HaoXinSdk813", "runPay366");
	}

	private void logPay3929() {
		Log.i("HaoXinSdk335", "runPay659");
	}

	private void logPay3930() {
		Log.i("HaoXinSdk857", "runPay952");
	}

	private void logPay3931() {
		Log.i("HaoXinSdk380", "runPay246");
	}

	private void logPay3932() {
		Log.i("HaoXinSdk902", "runPay539");
	}

	private void logPay3933() {
		Log.i("HaoXinSdk425", "runPay832");
	}

	private void logPay3934() {
		Log.i("HaoXinSdk947", "runPay127");
	}

	private void logPay3935() {
		Log.i("HaoXinSdk470", "runPay420");
	}

	private void logPay3936() {
		Log.i("HaoXinSdk992", "runPay713");
	}

	private void logPay3937() {
		Log.i("HaoXinSdk515", "runPay7");
	}

	private void logPay3938() {
		Log.i("RentaDexSdk38", "runPay300");
	}

	private void logPay3939() {
		Log.i("HaoXinSdk559", "runPay593");
	}

	private void logPay3940() {
		Log.i("RentaDexSdk82", "runPay886");
	}

	private void logPay3941() {
		Log.i("HaoXinSdk604", "runPay180");
	}

	private void logPay3942() {
		Log.i("HaoXinSdk127", "runPay474");
	}

	private void logPay3943() {
		Log.i("HaoXinSdk649", "runPay767");
	}

	private void logPay3944() {
		Log.i("HaoXinSdk172", "runPay61");
	}

	private void logPay3945() {
		Log.i("HaoXinSdk694", "runPay354");
	}

	private void logPay3946() {
		Log.i("HaoXinSdk217", "runPay647");
	}

	private void logPay3947() {
		Log.i("HaoXinSdk739", "runPay940");
	}

	private void logPay3948() {
		Log.i("HaoXinSdk262", "runPay234");
	}

	private void logPay3949() {
		Log.i("HaoXinSdk784", "runPay527");
	}

	private void logPay3950() {
		Log.i("HaoXinSdk306", "runPay821");
	}

	private void logPay3951() {
		Log.i("HaoXinSdk828", "runPay115");
	}

	private void logPay3952() {
		Log.i("HaoXinSdk351", "runPay408");
	}

	private void logPay3953() {
		Log.i("HaoXinSdk873", "runPay701");
	}

	private void logPay3954() {
		Log.i("HaoXinSdk396", "runPay994");
	}

	private void logPay3955() {
		Log.i("HaoXinSdk918", "runPay288");
	}

	private void logPay3956() {
		Log.i("HaoXinSdk441", "runPay581");
	}

	private void logPay3957() {
		Log.i("HaoXinSdk963", "runPay874");
	}

	private void logPay3958() {
		Log.i("HaoXinSdk486", "runPay169");
	}

	private void logPay3959() {
		Log.i("RentaDexSdk9", "runPay462");
	}

	private void logPay3960() {
		Log.i("HaoXinSdk530", "runPay755");
	}

	private void logPay3961() {
		Log.i("RentaDexSdk53", "runPay49");
	}

	private void logPay3962() {
		Log.i("HaoXinSdk575", "runPay342");
	}

	private void logPay3963() {
		Log.i("RentaDexSdk98", "runPay635");
	}

	private void logPay3964() {
		Log.i("HaoXinSdk620", "runPay928");
	}

	private void logPay3965() {
		Log.i("HaoXinSdk143", "runPay222");
	}

	private void logPay3966() {
		Log.i("HaoXinSdk665", "runPay516");
	}

	private void logPay3967() {
		Log.i("HaoXinSdk188", "runPay809");
	}

	private void logPay3968() {
		Log.i("HaoXinSdk710", "runPay103");
	}

	private void logPay3969() {
		Log.i("HaoXinSdk233", "runPay396");
	}

	private void logPay3970() {
		Log.i("HaoXinSdk754", "runPay689");
	}

	private void logPay3971() {
		Log.i("HaoXinSdk277", "runPay982");
	}

	private void logPay3972() {
		Log.i("HaoXinSdk799", "runPay276");
	}

	private void logPay3973() {
		Log.i("HaoXinSdk322", "runPay569");
	}

	private void logPay3974() {
		Log.i("HaoXinSdk844", "runPay863");
	}

	private void logPay3975() {
		Log.i("HaoXinSdk367", "runPay157");
	}

	private void logPay3976() {
		Log.i("HaoXinSdk889", "runPay450");
	}

	private void logPay3977() {
		Log.i("HaoXinSdk412", "runPay743");
	}

	private void logPay3978() {
		Log.i("HaoXinSdk934", "runPay37");
	}

	private void logPay3979() {
		Log.i("HaoXinSdk457", "runPay330");
	}

	private void logPay3980() {
		Log.i("HaoXinSdk979", "runPay623");
	}

	private void logPay3981() {
		Log.i("HaoXinSdk501", "runPay916");
	}

	private void logPay3982() {
		Log.i("RentaDexSdk24", "runPay211");
	}

	private void logPay3983() {
		Log.i("HaoXinSdk546", "runPay504");
	}

	private void logPay3984() {
		Log.i("RentaDexSdk69", "runPay797");
	}

	private void logPay3985() {
		Log.i("HaoXinSdk591", "runPay91");
	}

	private void logPay3986() {
		Log.i("HaoXinSdk114", "runPay384");
	}

	private void logPay3987() {
		Log.i("HaoXinSdk636", "runPay677");
	}

	private void logPay3988() {
		Log.i("HaoXinSdk159", "runPay970");
	}

	private void logPay3989() {
		Log.i("HaoXinSdk681", "runPay264");
	}

	private void logPay3990() {
		Log.i("HaoXinSdk204", "runPay558");
	}

	private void logPay3991() {
		Log.i("HaoXinSdk725", "runPay851");
	}

	private void logPay3992() {
		Log.i("HaoXinSdk248", "runPay145");
	}

	private void logPay3993() {
		Log.i("HaoXinSdk770", "runPay438");
	}

	private void logPay3994() {
		Log.i("HaoXinSdk293", "runPay731");
	}

	private void logPay3995() {
		Log.i("HaoXinSdk815", "runPay25");
	}

	private void logPay3996() {
		Log.i("HaoXinSdk338", "runPay318");
	}

	private void logPay3997() {
		Log.i("HaoXinSdk860", "runPay611");
	}

	private void logPay3998() {
		Log.i("HaoXinSdk383", "runPay905");
	}

	private void logPay3999() {
		Log.i("HaoXinSdk905", "runPay199");
	}

	private void logPay4000() {
		Log.i("HaoXinSdk428", "runPay492");
	}

	private void logPay4001() {
		Log.i("HaoXinSdk949", "runPay785");
	}

	private void logPay4002() {
		Log.i("HaoXinSdk472", "runPay79");
	}

	private void logPay4003() {
		Log.i("HaoXinSdk994", "runPay372");
	}

	private void logPay4004() {
		Log.i("HaoXinSdk517", "runPay665");
	}

	private void logPay4005() {
		Log.i("RentaDexSdk40", "runPay958");
	}

	private void logPay4006() {
		Log.i("HaoXinSdk562", "runPay253");
	}

	private void logPay4007() {
		Log.i("RentaDexSdk85", "runPay546");
	}

	private void logPay4008() {
		Log.i("HaoXinSdk607", "runPay839");
	}

	private void logPay4009() {
		Log.i("HaoXinSdk130", "runPay133");
	}

	private void logPay4010() {
		Log.i("HaoXinSdk652", "runPay426");
	}

	private void logPay4011() {
		Log.i("HaoXinSdk175", "runPay719");
	}

	private void logPay4012() {
		Log.i("HaoXinSdk696", "runPay13");
	}

	private void logPay4013() {
		Log.i("HaoXinSdk219", "runPay306");
	}

	private void logPay4014() {
		Log.i("HaoXinSdk741", "runPay600");
	}

	private void logPay4015() {
		Log.i("HaoXinSdk264", "runPay893");
	}

	private void logPay4016() {
		Log.i("HaoXinSdk786", "runPay187");
	}

	private void logPay4017() {
		Log.i("HaoXinSdk309", "runPay480");
	}

	private void logPay4018() {
		Log.i("HaoXinSdk831", "runPay773");
	}

	private void logPay4019() {
		Log.i("HaoXinSdk354", "runPay67");
	}

	private void logPay4020() {
		Log.i("HaoXinSdk876", "runPay360");
	}

	private void logPay4021() {
		Log.i("HaoXinSdk399", "runPay653");
	}

	private void logPay4022() {
		Log.i("HaoXinSdk920", "runPay947");
	}

	private void logPay4023() {
		Log.i("HaoXinSdk443", "runPay241");
	}

	private void logPay4024() {
		Log.i("HaoXinSdk965", "runPay534");
	}

	private void logPay4025() {
		Log.i("HaoXinSdk488", "runPay827");
	}

	private void logPay4026() {
		Log.i("RentaDexSdk11", "runPay121");
	}

	private void logPay4027() {
		Log.i("HaoXinSdk533", "runPay414");
	}

	private void logPay4028() {
		Log.i("RentaDexSdk56", "runPay707");
	}

	private void logPay4029() {
		Log.i("HaoXinSdk578", "runPay1");
	}

	private void logPay4030() {
		Log.i("HaoXinSdk101", "runPay295");
	}

	private void logPay4031() {
		Log.i("HaoXinSdk623", "runPay588");
	}

	private void logPay4032() {
		Log.i("HaoXinSdk145", "runPay881");
	}

	private void logPay4033() {
		Log.i("HaoXinSdk667", "runPay175");
	}

	private void logPay4034() {
		Log.i("HaoXinSdk190", "runPay468");
	}

	private void logPay4035() {
		Log.i("HaoXinSdk712", "runPay761");
	}

	private void logPay4036() {
		Log.i("HaoXinSdk235", "runPay55");
	}

	private void logPay4037() {
		Log.i("HaoXinSdk757", "runPay348");
	}

	private void logPay4038() {
		Log.i("HaoXinSdk280", "runPay642");
	}

	private void logPay4039() {
		Log.i("HaoXinSdk802", "runPay935");
	}

	private void logPay4040() {
		Log.i("HaoXinSdk325", "runPay229");
	}

	private void logPay4041() {
		Log.i("HaoXinSdk847", "runPay522");
	}

	private void logPay4042() {
		Log.i("HaoXinSdk369", "runPay815");
	}

	private void logPay4043() {
		Log.i("HaoXinSdk891", "runPay109");
	}

	private void logPay4044() {
		Log.i("HaoXinSdk414", "runPay402");
	}

	private void logPay4045() {
		Log.i("HaoXinSdk936", "runPay695");
	}

	private void logPay4046() {
		Log.i("HaoXinSdk459", "runPay989");
	}

	private void logPay4047() {
		Log.i("HaoXinSdk981", "runPay283");
	}

	private void logPay4048() {
		Log.i("HaoXinSdk504", "runPay576");
	}

	private void logPay4049() {
		Log.i("RentaDexSdk27", "runPay869");
	}

	private void logPay4050() {
		Log.i("HaoXinSdk549", "runPay163");
	}

	private void logPay4051() {
		Log.i("RentaDexSdk72", "runPay456");
	}

	private void logPay4052() {
		Log.i("HaoXinSdk594", "runPay749");
	}

	private void logPay4053() {
		Log.i("HaoXinSdk116", "runPay43");
	}

	private void logPay4054() {
		Log.i("HaoXinSdk638", "runPay337");
	}

	private void logPay4055() {
		Log.i("HaoXinSdk161", "runPay630");
	}

	private void logPay4056() {
		Log.i("HaoXinSdk683", "runPay923");
	}

	private void logPay4057() {
		Log.i("HaoXinSdk206", "runPay217");
	}

	private void logPay4058() {
		Log.i("HaoXinSdk728", "runPay510");
	}

	private void logPay4059() {
		Log.i("HaoXinSdk251", "runPay803");
	}

	private void logPay4060() {
		Log.i("HaoXinSdk773", "runPay97");
	}

	private void logPay4061() {
		Log.i("HaoXinSdk296", "runPay390");
	}

	private void logPay4062() {
		Log.i("HaoXinSdk818", "runPay684");
	}

	private void logPay4063() {
		Log.i("HaoXinSdk340", "runPay977");
	}

	private void logPay4064() {
		Log.i("HaoXinSdk862", "runPay271");
	}

	private void logPay4065() {
		Log.i("HaoXinSdk385", "runPay564");
	}

	private void logPay4066() {
		Log.i("HaoXinSdk907", "runPay857");
	}

	private void logPay4067() {
		Log.i("HaoXinSdk430", "runPay151");
	}

	private void logPay4068() {
		Log.i("HaoXinSdk952", "runPay444");
	}

	private void logPay4069() {
		Log.i("HaoXinSdk475", "runPay737");
	}

	private void logPay4070() {
		Log.i("HaoXinSdk997", "runPay32");
	}

	private void logPay4071() {
		Log.i("HaoXinSdk520", "runPay325");
	}

	private void logPay4072() {
		Log.i("RentaDexSdk43", "runPay618");
	}

	private void logPay4073() {
		Log.i("HaoXinSdk564", "runPay911");
	}

	private void logPay4074() {
		Log.i("RentaDexSdk87", "runPay205");
	}

	private void logPay4075() {
		Log.i("HaoXinSdk609", "runPay498");
	}

	private void logPay4076() {
		Log.i("HaoXinSdk132", "runPay791");
	}

	private void logPay4077() {
		Log.i("HaoXinSdk654", "runPay85");
	}

	private void logPay4078() {
		Log.i("HaoXinSdk177", "runPay379");
	}

	private void logPay4079() {
		Log.i("HaoXinSdk699", "runPay672");
	}

	private void logPay4080() {
		Log.i("HaoXinSdk222", "runPay965");
	}

	private void logPay4081() {
		Log.i("HaoXinSdk744", "runPay259");
	}

	private void logPay4082() {
		Log.i("HaoXinSdk267", "runPay552");
	}

	private void logPay4083() {
		Log.i("HaoXinSdk789", "runPay845");
	}

	private void logPay4084() {
		Log.i("HaoXinSdk311", "runPay139");
	}

	private void logPay4085() {
		Log.i("HaoXinSdk833", "runPay432");
	}

	private void logPay4086() {
		Log.i("HaoXinSdk356", "runPay726");
	}

	private void logPay4087() {
		Log.i("HaoXinSdk878", "runPay20");
	}

	private void logPay4088() {
		Log.i("HaoXinSdk401", "runPay313");
	}

	private void logPay4089() {
		Log.i("HaoXinSdk923", "runPay606");
	}

	private void logPay4090() {
		Log.i("HaoXinSdk446", "runPay899");
	}

	private void logPay4091() {
		Log.i("HaoXinSdk968", "runPay193");
	}

	private void logPay4092() {
		Log.i("HaoXinSdk491", "runPay486");
	}

	private void logPay4093() {
		Log.i("RentaDexSdk14", "runPay779");
	}

	private void logPay4094() {
		Log.i("HaoXinSdk535", "runPay74");
	}

	private void logPay4095() {
		Log.i("RentaDexSdk58", "runPay367");
	}

	private void logPay4096() {
		Log.i("HaoXinSdk580", "runPay660");
	}

	private void logPay4097() {
		Log.i("HaoXinSdk103", "runPay953");
	}

	private void logPay4098() {
		Log.i("HaoXinSdk625", "runPay247");
	}

	private void logPay4099() {
		Log.i("HaoXinSdk148", "runPay540");
	}

	private void logPay4100() {
		Log.i("HaoXinSdk670", "runPay833");
	}

	private void logPay4101() {
		Log.i("HaoXinSdk193", "runPay127");
	}

	private void logPay4102() {
		Log.i("HaoXinSdk715", "runPay421");
	}

	private void logPay4103() {
		Log.i("HaoXinSdk238", "runPay714");
	}

	private void logPay4104() {
		Log.i("HaoXinSdk759", "runPay8");
	}

	private void logPay4105() {
		Log.i("HaoXinSdk282", "runPay301");
	}

	private void logPay4106() {
		Log.i("HaoXinSdk804", "runPay594");
	}

	private void logPay4107() {
		Log.i("HaoXinSdk327", "runPay887");
	}

	private void logPay4108() {
		Log.i("HaoXinSdk849", "runPay181");
	}

	private void logPay4109() {
		Log.i("HaoXinSdk372", "runPay474");
	}

	private void logPay4110() {
		Log.i("HaoXinSdk894", "runPay768");
	}

	private void logPay4111() {
		Log.i("HaoXinSdk417", "runPay62");
	}

	private void logPay4112() {
		Log.i("HaoXinSdk939", "runPay355");
	}

	private void logPay4113() {
		Log.i("HaoXinSdk462", "runPay648");
	}

	private void logPay4114() {
		Log.i("HaoXinSdk984", "runPay941");
	}

	private void logPay4115() {
		Log.i("HaoXinSdk506", "runPay235");
	}

	private void logPay4116() {
		Log.i("RentaDexSdk29", "runPay528");
	}

	private void logPay4117() {
		Log.i("HaoXinSdk551", "runPay821");
	}

	private void logPay4118() {
		Log.i("RentaDexSdk74", "runPay116");
	}

	private void logPay4119() {
		Log.i("HaoXinSdk596", "runPay409");
	}

	private void logPay4120() {
		Log.i("HaoXinSdk119", "runPay702");
	}

	private void logPay4121() {
		Log.i("HaoXinSdk641", "runPay995");
	}

	private void logPay4122() {
		Log.i("HaoXinSdk164", "runPay289");
	}

	private void logPay4123() {
		Log.i("HaoXinSdk686", "runPay582");
	}

	private void logPay4124() {
		Log.i("HaoXinSdk209", "runPay875");
	}

	private void logPay4125() {
		Log.i("HaoXinSdk730", "runPay169");
	}

	private void logPay4126() {
		Log.i("HaoXinSdk253", "runPay463");
	}

	private void logPay4127() {
		Log.i("HaoXinSdk775", "runPay756");
	}

	private void logPay4128() {
		Log.i("HaoXinSdk298", "runPay50");
	}

	private void logPay4129() {
		Log.i("HaoXinSdk820", "runPay343");
	}

	private void logPay4130() {
		Log.i("HaoXinSdk343", "runPay636");
	}

	private void logPay4131() {
		Log.i("HaoXinSdk865", "runPay929");
	}

	private void logPay4132() {
		Log.i("HaoXinSdk388", "runPay223");
	}

	private void logPay4133() {
		Log.i("HaoXinSdk910", "runPay516");
	}

	private void logPay4134() {
		Log.i("HaoXinSdk433", "runPay810");
	}

	private void logPay4135() {
		Log.i("HaoXinSdk954", "runPay104");
	}

	private void logPay4136() {
		Log.i("HaoXinSdk477", "runPay397");
	}

	private void logPay4137() {
		Log.i("HaoXinSdk999", "runPay690");
	}

	private void logPay4138() {
		Log.i("HaoXinSdk522", "runPay983");
	}

	private void logPay4139() {
		Log.i("RentaDexSdk45", "runPay277");
	}

	private void logPay4140() {
		Log.i("HaoXinSdk567", "runPay570");
	}

	private void logPay4141() {
		Log.i("RentaDexSdk90", "runPay863");
	}

	private void logPay4142() {
		Log.i("HaoXinSdk612", "runPay158");
	}

	private void logPay4143() {
		Log.i("HaoXinSdk135", "runPay451");
	}

	private void logPay4144() {
		Log.i("HaoXinSdk657", "runPay744");
	}

	private void logPay4145() {
		Log.i("HaoXinSdk179", "runPay38");
	}

	private void logPay4146() {
		Log.i("HaoXinSdk701", "runPay331");
	}

	private void logPay4147() {
		Log.i("HaoXinSdk224", "runPay624");
	}

	private void logPay4148() {
		Log.i("HaoXinSdk746", "runPay917");
	}

	private void logPay4149() {
		Log.i("HaoXinSdk269", "runPay211");
	}

	private void logPay4150() {
		Log.i("HaoXinSdk791", "runPay505");
	}

	private void logPay4151() {
		Log.i("HaoXinSdk314", "runPay798");
	}

	private void logPay4152() {
		Log.i("HaoXinSdk836", "runPay92");
	}

	private void logPay4153() {
		Log.i("HaoXinSdk359", "runPay385");
	}

	private void logPay4154() {
		Log.i("HaoXinSdk881", "runPay678");
	}

	private void logPay4155() {
		Log.i("HaoXinSdk404", "runPay971");
	}

	private void logPay4156() {
		Log.i("HaoXinSdk925", "runPay265");
	}

	private void logPay4157() {
		Log.i("HaoXinSdk448", "runPay558");
	}

	private void logPay4158() {
		Log.i("HaoXinSdk970", "runPay852");
	}

	private void logPay4159() {
		Log.i("HaoXinSdk493", "runPay146");
	}

	private void logPay4160() {
		Log.i("RentaDexSdk16", "runPay439");
	}

	private void logPay4161() {
		Log.i("HaoXinSdk538", "runPay732");
	}

	private void logPay4162() {
		Log.i("RentaDexSdk61", "runPay26");
	}

	private void logPay4163() {
		Log.i("HaoXinSdk583", "runPay319");
	}

	private void logPay4164() {
		Log.i("HaoXinSdk106", "runPay612");
	}

	private void logPay4165() {
		Log.i("HaoXinSdk628", "runPay905");
	}

	private void logPay4166() {
		Log.i("HaoXinSdk150", "runPay200");
	}

	private void logPay4167() {
		Log.i("HaoXinSdk672", "runPay493");
	}

	private void logPay4168() {
		Log.i("HaoXinSdk195", "runPay786");
	}

	private void logPay4169() {
		Log.i("HaoXinSdk717", "runPay80");
	}

	private void logPay4170() {
		Log.i("HaoXinSdk240", "runPay373");
	}

	private void logPay4171() {
		Log.i("HaoXinSdk762", "runPay666");
	}

	private void logPay4172() {
		Log.i("HaoXinSdk285", "runPay959");
	}

	private void logPay4173() {
		Log.i("HaoXinSdk807", "runPay253");
	}

	private void logPay4174() {
		Log.i("HaoXinSdk330", "runPay547");
	}

	private void logPay4175() {
		Log.i("HaoXinSdk852", "runPay840");
	}

	private void logPay4176() {
		Log.i("HaoXinSdk374", "runPay134");
	}

	private void logPay4177() {
		Log.i("HaoXinSdk896", "runPay427");
	}

	private void logPay4178() {
		Log.i("HaoXinSdk419", "runPay720");
	}

	private void logPay4179() {
		Log.i("HaoXinSdk941", "runPay14");
	}

	private void logPay4180() {
		Log.i("HaoXinSdk464", "runPay307");
	}

	private void logPay4181() {
		Log.i("HaoXinSdk986", "runPay600");
	}

	private void logPay4182() {
		Log.i("HaoXinSdk509", "runPay894");
	}

	private void logPay4183() {
		Log.i("RentaDexSdk32", "runPay188");
	}

	private void logPay4184() {
		Log.i("HaoXinSdk554", "runPay481");
	}

	private void logPay4185() {
		Log.i("RentaDexSdk77", "runPay774");
	}

	private void logPay4186() {
		Log.i("HaoXinSdk599", "runPay68");
	}

	private void logPay4187() {
		Log.i("HaoXinSdk121", "runPay361");
	}

	private void logPay4188() {
		Log.i("HaoXinSdk643", "runPay654");
	}

	private void logPay4189() {
		Log.i("HaoXinSdk166", "runPay947");
	}

	private void logPay4190() {
		Log.i("HaoXinSdk688", "runPay242");
	}

	private void logPay4191() {
		Log.i("HaoXinSdk211", "runPay535");
	}

	private void logPay4192() {
		Log.i("HaoXinSdk733", "runPay828");
	}

	private void logPay4193() {
		Log.i("HaoXinSdk256", "runPay122");
	}

	private void logPay4194() {
		Log.i("HaoXinSdk778", "runPay415");
	}

	private void logPay4195() {
		Log.i("HaoXinSdk301", "runPay708");
	}

	private void logPay4196() {
		Log.i("HaoXinSdk823", "runPay2");
	}

	private void logPay4197() {
		Log.i("HaoXinSdk345", "runPay295");
	}

	private void logPay4198() {
		Log.i("HaoXinSdk867", "runPay589");
	}

	private void logPay4199() {
		Log.i("HaoXinSdk390", "runPay882");
	}

	private void logPay4200() {
		Log.i("HaoXinSdk912", "runPay176");
	}

	private void logPay4201() {
		Log.i("HaoXinSdk435", "runPay469");
	}

	private void logPay4202() {
		Log.i("HaoXinSdk957", "runPay762");
	}

	private void logPay4203() {
		Log.i("HaoXinSdk480", "runPay56");
	}

	private void logPay4204() {
		Log.i("RentaDexSdk3", "runPay349");
	}

	private void logPay4205() {
		Log.i("HaoXinSdk525", "runPay642");
	}

	private void logPay4206() {
		Log.i("RentaDexSdk48", "runPay936");
	}

	private void logPay4207() {
		Log.i("HaoXinSdk569", "runPay230");
	}

	private void logPay4208() {
		Log.i("RentaDexSdk92", "runPay523");
	}

	private void logPay4209() {
		Log.i("HaoXinSdk614", "runPay816");
	}

	private void logPay4210() {
		Log.i("HaoXinSdk137", "runPay110");
	}

	private void logPay4211() {
		Log.i("HaoXinSdk659", "runPay403");
	}

	private void logPay4212() {
		Log.i("HaoXinSdk182", "runPay696");
	}

	private void logPay4213() {
		Log.i("HaoXinSdk704", "runPay989");
	}

	private void logPay4214() {
		Log.i("HaoXinSdk227", "runPay284");
	}

	private void logPay4215() {
		Log.i("HaoXinSdk749", "runPay577");
	}

	private void logPay4216() {
		Log.i("HaoXinSdk272", "runPay870");
	}

	private void logPay4217() {
		Log.i("HaoXinSdk793", "runPay164");
	}

	private void logPay4218() {
		Log.i("HaoXinSdk316", "runPay457");
	}

	private void logPay4219() {
		Log.i("HaoXinSdk838", "runPay750");
	}

	private void logPay4220() {
		Log.i("HaoXinSdk361", "runPay44");
	}

	private void logPay4221() {
		Log.i("HaoXinSdk883", "runPay337");
	}

	private void logPay4222() {
		Log.i("HaoXinSdk406", "runPay631");
	}

	private void logPay4223() {
		Log.i("HaoXinSdk928", "runPay924");
	}

	private void logPay4224() {
		Log.i("HaoXinSdk451", "runPay218");
	}

	private void logPay4225() {
		Log.i("HaoXinSdk973", "runPay511");
	}

	private void logPay4226() {
		Log.i("HaoXinSdk496", "runPay804");
	}

	private void logPay4227() {
		Log.i("RentaDexSdk19", "runPay98");
	}

	private void logPay4228() {
		Log.i("HaoXinSdk540", "runPay391");
	}

	private void logPay4229() {
		Log.i("RentaDexSdk63", "runPay684");
	}

	private void logPay4230() {
		Log.i("HaoXinSdk585", "runPay978");
	}

	private void logPay4231() {
		Log.i("HaoXinSdk108", "runPay272");
	}

	private void logPay4232() {
		Log.i("HaoXinSdk630", "runPay565");
	}

	private void logPay4233() {
		Log.i("HaoXinSdk153", "runPay858");
	}

	private void logPay4234() {
		Log.i("HaoXinSdk675", "runPay152");
	}

	private void logPay4235() {
		Log.i("HaoXinSdk198", "runPay445");
	}

	private void logPay4236() {
		Log.i("HaoXinSdk720", "runPay738");
	}

	private void logPay4237() {
		Log.i("HaoXinSdk243", "runPay32");
	}

	private void logPay4238() {
		Log.i("HaoXinSdk764", "runPay326");
	}

	private void logPay4239() {
		Log.i("HaoXinSdk287", "runPay619");
	}

	private void logPay4240() {
		Log.i("HaoXinSdk809", "runPay912");
	}

	private void logPay4241() {
		Log.i("HaoXinSdk332", "runPay206");
	}

	private void logPay4242() {
		Log.i("HaoXinSdk854", "runPay499");
	}

	private void logPay4243() {
		Log.i("HaoXinSdk377", "runPay792");
	}

	private void logPay4244() {
		Log.i("HaoXinSdk899", "runPay86");
	}

	private void logPay4245() {
		Log.i("HaoXinSdk422", "runPay379");
	}

	private void logPay4246() {
		Log.i("HaoXinSdk944", "runPay673");
	}

	private void logPay4247() {
		Log.i("HaoXinSdk467", "runPay966");
	}

	private void logPay4248() {
		Log.i("HaoXinSdk988", "runPay260");
	}

	private void logPay4249() {
		Log.i("HaoXinSdk511", "runPay553");
	}

	private void logPay4250() {
		Log.i("RentaDexSdk34", "runPay846");
	}

	private void logPay4251() {
		Log.i("HaoXinSdk556", "runPay140");
	}

	private void logPay4252() {
		Log.i("RentaDexSdk79", "runPay433");
	}

	private void logPay4253() {
		Log.i("HaoXinSdk601", "runPay726");
	}

	private void logPay4254() {
		Log.i("HaoXinSdk124", "runPay21");
	}

	private void logPay4255() {
		Log.i("HaoXinSdk646", "runPay314");
	}

	private void logPay4256() {
		Log.i("HaoXinSdk169", "runPay607");
	}

	private void logPay4257() {
		Log.i("HaoXinSdk691", "runPay900");
	}

	private void logPay4258() {
		Log.i("HaoXinSdk214", "runPay194");
	}

	private void logPay4259() {
		Log.i("HaoXinSdk735", "runPay487");
	}

	private void logPay4260() {
		Log.i("HaoXinSdk258", "runPay780");
	}

	private void logPay4261() {
		Log.i("HaoXinSdk780", "runPay74");
	}

	private void logPay4262() {
		Log.i("HaoXinSdk303", "runPay368");
	}

	private void logPay4263() {
		Log.i("HaoXinSdk825", "runPay661");
	}

	private void logPay4264() {
		Log.i("HaoXinSdk348", "runPay954");
	}

	private void logPay4265() {
		Log.i("HaoXinSdk870", "runPay248");
	}

	private void logPay4266() {
		Log.i("HaoXinSdk393", "runPay541");
	}

	private void logPay4267() {
		Log.i("HaoXinSdk915", "runPay834");
	}

	private void logPay4268() {
		Log.i("HaoXinSdk438", "runPay128");
	}

	private void logPay4269() {
		Log.i("HaoXinSdk959", "runPay421");
	}

	private void logPay4270() {
		Log.i("HaoXinSdk482", "runPay715");
	}

	private void logPay4271() {
		Log.i("RentaDexSdk5", "runPay9");
	}

	private void logPay4272() {
		Log.i("HaoXinSdk527", "runPay302");
	}

	private void logPay4273() {
		Log.i("RentaDexSdk50", "runPay595");
	}

	private void logPay4274() {
		Log.i("HaoXinSdk572", "runPay888");
	}

	private void logPay4275() {
		Log.i("RentaDexSdk95", "runPay182");
	}

	private void logPay4276() {
		Log.i("HaoXinSdk617", "runPay475");
	}

	private void logPay4277() {
		Log.i("HaoXinSdk140", "runPay768");
	}

	private void logPay4278() {
		Log.i("HaoXinSdk662", "runPay63");
	}

	private void logPay4279() {
		Log.i("HaoXinSdk184", "runPay356");
	}

	private void logPay4280() {
		Log.i("HaoXinSdk706", "runPay649");
	}

	private void logPay4281() {
		Log.i("HaoXinSdk229", "runPay942");
	}

	private void logPay4282() {
		Log.i("HaoXinSdk751", "runPay236");
	}

	private void logPay4283() {
		Log.i("HaoXinSdk274", "runPay529");
	}

	private void logPay4284() {
		Log.i("HaoXinSdk796", "runPay822");
	}

	private void logPay4285() {
		Log.i("HaoXinSdk319", "runPay116");
	}

	private void logPay4286() {
		Log.i("HaoXinSdk841", "runPay410");
	}

	private void logPay4287() {
		Log.i("HaoXinSdk364", "runPay703");
	}

	private void logPay4288() {
		Log.i("HaoXinSdk886", "runPay996");
	}

	private void logPay4289() {
		Log.i("HaoXinSdk409", "runPay290");
	}

	private void logPay4290() {
		Log.i("HaoXinSdk930", "runPay583");
	}

	private void logPay4291() {
		Log.i("HaoXinSdk453", "runPay876");
	}

	private void logPay4292() {
		Log.i("HaoXinSdk975", "runPay170");
	}

	private void logPay4293() {
		Log.i("HaoXinSdk498", "runPay463");
	}

	private void logPay4294() {
		Log.i("RentaDexSdk21", "runPay757");
	}

	private void logPay4295() {
		Log.i("HaoXinSdk543", "runPay51");
	}

	private void logPay4296() {
		Log.i("RentaDexSdk66", "runPay344");
	}

	private void logPay4297() {
		Log.i("HaoXinSdk588", "runPay637");
	}

	private void logPay4298() {
		Log.i("HaoXinSdk111", "runPay930");
	}

	private void logPay4299() {
		Log.i("HaoXinSdk633", "runPay224");
	}

	private void logPay4300() {
		Log.i("HaoXinSdk155", "runPay517");
	}

	private void logPay4301() {
		Log.i("HaoXinSdk677", "runPay810");
	}

	private void logPay4302() {
		Log.i("HaoXinSdk200", "runPay105");
	}

	private void logPay4303() {
		Log.i("HaoXinSdk722", "runPay398");
	}

	private void logPay4304() {
		Log.i("HaoXinSdk245", "runPay691");
	}

	private void logPay4305() {
		Log.i("HaoXinSdk767", "runPay984");
	}

	private void logPay4306() {
		Log.i("HaoXinSdk290", "runPay278");
	}

	private void logPay4307() {
		Log.i("HaoXinSdk812", "runPay571");
	}

	private void logPay4308() {
		Log.i("HaoXinSdk335", "runPay864");
	}

	private void logPay4309() {
		Log.i("HaoXinSdk857", "runPay158");
	}

	private void logPay4310() {
		Log.i("HaoXinSdk379", "runPay452");
	}

	private void logPay4311() {
		Log.i("HaoXinSdk901", "runPay745");
	}

	private void logPay4312() {
		Log.i("HaoXinSdk424", "runPay39");
	}

	private void logPay4313() {
		Log.i("HaoXinSdk946", "runPay332");
	}

	private void logPay4314() {
		Log.i("HaoXinSdk469", "runPay625");
	}

	private void logPay4315() {
		Log.i("HaoXinSdk991", "runPay918");
	}

	private void logPay4316() {
		Log.i("HaoXinSdk514", "runPay212");
	}

	private void logPay4317() {
		Log.i("RentaDexSdk37", "runPay505");
	}

	private void logPay4318() {
		Log.i("HaoXinSdk559", "runPay799");
	}

	private void logPay4319() {
		Log.i("RentaDexSdk82", "runPay93");
	}

	private void logPay4320() {
		Log.i("HaoXinSdk603", "runPay386");
	}

	private void logPay4321() {
		Log.i("HaoXinSdk126", "runPay679");
	}

	private void logPay4322() {
		Log.i("HaoXinSdk648", "runPay972");
	}

	private void logPay4323() {
		Log.i("HaoXinSdk171", "runPay266");
	}

	private void logPay4324() {
		Log.i("HaoXinSdk693", "runPay559");
	}

	private void logPay4325() {
		Log.i("HaoXinSdk216", "runPay852");
	}

	private void logPay4326() {
		Log.i("HaoXinSdk738", "runPay147");
	}

	private void logPay4327() {
		Log.i("HaoXinSdk261", "runPay440");
	}

	private void logPay4328() {
		Log.i("HaoXinSdk783", "runPay733");
	}

	private void logPay4329() {
		Log.i("HaoXinSdk306", "runPay27");
	}

	private void logPay4330() {
		Log.i("HaoXinSdk828", "runPay320");
	}

	private void logPay4331() {
		Log.i("HaoXinSdk350", "runPay613");
	}

	private void logPay4332() {
		Log.i("HaoXinSdk872", "runPay906");
	}

	private void logPay4333() {
		Log.i("HaoXinSdk395", "runPay200");
	}

	private void logPay4334() {
		Log.i("HaoXinSdk917", "runPay494");
	}

	private void logPay4335() {
		Log.i("HaoXinSdk440", "runPay787");
	}

	private void logPay4336() {
		Log.i("HaoXinSdk962", "runPay81");
	}

	private void logPay4337() {
		Log.i("HaoXinSdk485", "runPay374");
	}

	private void logPay4338() {
		Log.i("RentaDexSdk8", "runPay667");
	}

	private void logPay4339() {
		Log.i("HaoXinSdk530", "runPay960");
	}

	private void logPay4340() {
		Log.i("RentaDexSdk53", "runPay254");
	}

	private void logPay4341() {
		Log.i("HaoXinSdk574", "runPay547");
	}

	private void logPay4342() {
		Log.i("RentaDexSdk97", "runPay841");
	}

	private void logPay4343() {
		Log.i("HaoXinSdk619", "runPay135");
	}

	private void logPay4344() {
		Log.i("HaoXinSdk142", "runPay428");
	}

	private void logPay4345() {
		Log.i("HaoXinSdk664", "runPay721");
	}

	private void logPay4346() {
		Log.i("HaoXinSdk187", "runPay15");
	}

	private void logPay4347() {
		Log.i("HaoXinSdk709", "runPay308");
	}

	private void logPay4348() {
		Log.i("HaoXinSdk232", "runPay601");
	}

	private void logPay4349() {
		Log.i("HaoXinSdk754", "runPay894");
	}

	private void logPay4350() {
		Log.i("HaoXinSdk277", "runPay189");
	}

	private void logPay4351() {
		Log.i("HaoXinSdk798", "runPay482");
	}

	private void logPay4352() {
		Log.i("HaoXinSdk321", "runPay775");
	}

	private void logPay4353() {
		Log.i("HaoXinSdk843", "runPay69");
	}

	private void logPay4354() {
		Log.i("HaoXinSdk366", "runPay362");
	}

	private void logPay4355() {
		Log.i("HaoXinSdk888", "runPay655");
	}

	private void logPay4356() {
		Log.i("HaoXinSdk411", "runPay948");
	}

	private void logPay4357() {
		Log.i("HaoXinSdk933", "runPay242");
	}

	private void logPay4358() {
		Log.i("HaoXinSdk456", "runPay536");
	}

	private void logPay4359() {
		Log.i("HaoXinSdk978", "runPay829");
	}

	private void logPay4360() {
		Log.i("HaoXinSdk501", "runPay123");
	}

	private void logPay4361() {
		Log.i("RentaDexSdk24", "runPay416");
	}

	private void logPay4362() {
		Log.i("HaoXinSdk545", "runPay709");
	}

	private void logPay4363() {
		Log.i("RentaDexSdk68", "runPay3");
	}

	private void logPay4364() {
		Log.i("HaoXinSdk590", "runPay296");
	}

	private void logPay4365() {
		Log.i("HaoXinSdk113", "runPay590");
	}

	private void logPay4366() {
		Log.i("HaoXinSdk635", "runPay883");
	}

	private void logPay4367() {
		Log.i("HaoXinSdk158", "runPay177");
	}

	private void logPay4368() {
		Log.i("HaoXinSdk680", "runPay470");
	}

	private void logPay4369() {
		Log.i("HaoXinSdk203", "runPay763");
	}

	private void logPay4370() {
		Log.i("HaoXinSdk725", "runPay57");
	}

	private void logPay4371() {
		Log.i("HaoXinSdk248", "runPay350");
	}

	private void logPay4372() {
		Log.i("HaoXinSdk769", "runPay643");
	}

	private void logPay4373() {
		Log.i("HaoXinSdk292", "runPay937");
	}

	private void logPay4374() {
		Log.i("HaoXinSdk814", "runPay231");
	}

	private void logPay4375() {
		Log.i("HaoXinSdk337", "runPay524");
	}

	private void logPay4376() {
		Log.i("HaoXinSdk859", "runPay817");
	}

	private void logPay4377() {
		Log.i("HaoXinSdk382", "runPay111");
	}

	private void logPay4378() {
		Log.i("HaoXinSdk904", "runPay404");
	}

	private void logPay4379() {
		Log.i("HaoXinSdk427", "runPay697");
	}

	private void logPay4380() {
		Log.i("HaoXinSdk949", "runPay990");
	}

	private void logPay4381() {
		Log.i("HaoXinSdk472", "runPay285");
	}

	private void logPay4382() {
		Log.i("HaoXinSdk993", "runPay578");
	}

	private void logPay4383() {
		Log.i("HaoXinSdk516", "runPay871");
	}

	private void logPay4384() {
		Log.i("RentaDexSdk39", "runPay165");
	}

	private void logPay4385() {
		Log.i("HaoXinSdk561", "runPay458");
	}

	private void logPay4386() {
		Log.i("RentaDexSdk84", "runPay751");
	}

	private void logPay4387() {
		Log.i("HaoXinSdk606", "runPay45");
	}

	private void logPay4388() {
		Log.i("HaoXinSdk129", "runPay338");
	}

	private void logPay4389() {
		Log.i("HaoXinSdk651", "runPay632");
	}

	private void logPay4390() {
		Log.i("HaoXinSdk174", "runPay925");
	}

	private void logPay4391() {
		Log.i("HaoXinSdk696", "runPay219");
	}

	private void logPay4392() {
		Log.i("HaoXinSdk219", "runPay512");
	}

	private void logPay4393() {
		Log.i("HaoXinSdk740", "runPay805");
	}

	private void logPay4394() {
		Log.i("HaoXinSdk263", "runPay99");
	}

	private void logPay4395() {
		Log.i("HaoXinSdk785", "runPay392");
	}

	private void logPay4396() {
		Log.i("HaoXinSdk308", "runPay685");
	}

	private void logPay4397() {
		Log.i("HaoXinSdk830", "runPay979");
	}

	private void logPay4398() {
		Log.i("HaoXinSdk353", "runPay273");
	}

	private void logPay4399() {
		Log.i("HaoXinSdk875", "runPay566");
	}

	private void logPay4400() {
		Log.i("HaoXinSdk398", "runPay859");
	}

	private void logPay4401() {
		Log.i("HaoXinSdk920", "runPay153");
	}

	private void logPay4402() {
		Log.i("HaoXinSdk443", "runPay446");
	}

	private void logPay4403() {
		Log.i("HaoXinSdk964", "runPay739");
	}

	private void logPay4404() {
		Log.i("HaoXinSdk487", "runPay33");
	}

	private void logPay4405() {
		Log.i("RentaDexSdk10", "runPay327");
	}

	private void logPay4406() {
		Log.i("HaoXinSdk532", "runPay620");
	}

	private void logPay4407() {
		Log.i("RentaDexSdk55", "runPay913");
	}

	private void logPay4408() {
		Log.i("HaoXinSdk577", "runPay207");
	}

	private void logPay4409() {
		Log.i("HaoXinSdk100", "runPay500");
	}

	private void logPay4410() {
		Log.i("HaoXinSdk622", "runPay793");
	}

	private void logPay4411() {
		Log.i("HaoXinSdk145", "runPay87");
	}

	private void logPay4412() {
		Log.i("HaoXinSdk667", "runPay380");
	}

	private void logPay4413() {
		Log.i("HaoXinSdk189", "runPay674");
	}

	private void logPay4414() {
		Log.i("HaoXinSdk711", "runPay967");
	}

	private void logPay4415() {
		Log.i("HaoXinSdk234", "runPay261");
	}

	private void logPay4416() {
		Log.i("HaoXinSdk756", "runPay554");
	}

	private void logPay4417() {
		Log.i("HaoXinSdk279", "runPay847");
	}

	private void logPay4418() {
		Log.i("HaoXinSdk801", "runPay141");
	}

	private void logPay4419() {
		Log.i("HaoXinSdk324", "runPay434");
	}

	private void logPay4420() {
		Log.i("HaoXinSdk846", "runPay727");
	}

	private void logPay4421() {
		Log.i("HaoXinSdk369", "runPay22");
	}

	private void logPay4422() {
		Log.i("HaoXinSdk891", "runPay315");
	}

	private void logPay4423() {
		Log.i("HaoXinSdk413", "runPay608");
	}

	private void logPay4424() {
		Log.i("HaoXinSdk935", "runPay901");
	}

	private void logPay4425() {
		Log.i("HaoXinSdk458", "runPay195");
	}

	private void logPay4426() {
		Log.i("HaoXinSdk980", "runPay488");
	}

	private void logPay4427() {
		Log.i("HaoXinSdk503", "runPay781");
	}

	private void logPay4428() {
		Log.i("RentaDexSdk26", "runPay75");
	}

	private void logPay4429() {
		Log.i("HaoXinSdk548", "runPay369");
	}

	private void logPay4430() {
		Log.i("RentaDexSdk71", "runPay662");
	}

	private void logPay4431() {
		Log.i("HaoXinSdk593", "runPay955");
	}

	private void logPay4432() {
		Log.i("HaoXinSdk116", "runPay249");
	}

	private void logPay4433() {
		Log.i("HaoXinSdk638", "runPay542");
	}

	private void logPay4434() {
		Log.i("HaoXinSdk160", "runPay835");
	}

	private void logPay4435() {
		Log.i("HaoXinSdk682", "runPay129");
	}

	private void logPay4436() {
		Log.i("HaoXinSdk205", "runPay422");
	}

	private void logPay4437() {
		Log.i("HaoXinSdk727", "runPay716");
	}

	private void logPay4438() {
		Log.i("HaoXinSdk250", "runPay10");
	}

	private void logPay4439() {
		Log.i("HaoXinSdk772", "runPay303");
	}

	private void logPay4440() {
		Log.i("HaoXinSdk295", "runPay596");
	}

	private void logPay4441() {
		Log.i("HaoXinSdk817", "runPay889");
	}

	private void logPay4442() {
		Log.i("HaoXinSdk340", "runPay183");
	}

	private void logPay4443() {
		Log.i("HaoXinSdk862", "runPay476");
	}

	private void logPay4444() {
		Log.i("HaoXinSdk384", "runPay769");
	}

	private void logPay4445() {
		Log.i("HaoXinSdk906", "runPay64");
	}

	private void logPay4446() {
		Log.i("HaoXinSdk429", "runPay357");
	}

	private void logPay4447() {
		Log.i("HaoXinSdk951", "runPay650");
	}

	private void logPay4448() {
		Log.i("HaoXinSdk474", "runPay943");
	}

	private void logPay4449() {
		Log.i("HaoXinSdk996", "runPay237");
	}

	private void logPay4450() {
		Log.i("HaoXinSdk519", "runPay530");
	}

	private void logPay4451() {
		Log.i("RentaDexSdk42", "runPay823");
	}

	private void logPay4452() {
		Log.i("HaoXinSdk564", "runPay117");
	}

	private void logPay4453() {
		Log.i("RentaDexSdk87", "runPay411");
	}

	private void logPay4454() {
		Log.i("HaoXinSdk608", "runPay704");
	}

	private void logPay4455() {
		Log.i("HaoXinSdk131", "runPay997");
	}

	private void logPay4456() {
		Log.i("HaoXinSdk653", "runPay291");
	}

	private void logPay4457() {
		Log.i("HaoXinSdk176", "runPay584");
	}

	private void logPay4458() {
		Log.i("HaoXinSdk698", "runPay877");
	}

	private void logPay4459() {
		Log.i("HaoXinSdk221", "runPay171");
	}

	private void logPay4460() {
		Log.i("HaoXinSdk743", "runPay464");
	}

	private void logPay4461() {
		Log.i("HaoXinSdk266", "runPay758");
	}

	private void logPay4462() {
		Log.i("HaoXinSdk788", "runPay52");
	}

	private void logPay4463() {
		Log.i("HaoXinSdk311", "runPay345");
	}

	private void logPay4464() {
		Log.i("HaoXinSdk833", "runPay638");
	}

	private void logPay4465() {
		Log.i("HaoXinSdk355", "runPay931");
	}

	private void logPay4466() {
		Log.i("HaoXinSdk877", "runPay225");
	}

	private void logPay4467() {
		Log.i("HaoXinSdk400", "runPay518");
	}

	private void logPay4468() {
		Log.i("HaoXinSdk922", "runPay811");
	}

	private void logPay4469() {
		Log.i("HaoXinSdk445", "runPay106");
	}

	private void logPay4470() {
		Log.i("HaoXinSdk967", "runPay399");
	}

	private void logPay4471() {
		Log.i("HaoXinSdk490", "runPay692");
	}

	private void logPay4472() {
		Log.i("RentaDexSdk13", "runPay985");
	}

	private void logPay4473() {
		Log.i("HaoXinSdk535", "runPay279");
	}

	private void logPay4474() {
		Log.i("RentaDexSdk58", "runPay572");
	}

	private void logPay4475() {
		Log.i("HaoXinSdk579", "runPay865");
	}

	private void logPay4476() {
		Log.i("HaoXinSdk102", "runPay159");
	}

	private void logPay4477() {
		Log.i("HaoXinSdk624", "runPay453");
	}

	private void logPay4478() {
		Log.i("HaoXinSdk147", "runPay746");
	}

	private void logPay4479() {
		Log.i("HaoXinSdk669", "runPay40");
	}

	private void logPay4480() {
		Log.i("HaoXinSdk192", "runPay333");
	}

	private void logPay4481() {
		Log.i("HaoXinSdk714", "runPay626");
	}

	private void logPay4482() {
		Log.i("HaoXinSdk237", "runPay919");
	}

	private void logPay4483() {
		Log.i("HaoXinSdk759", "runPay213");
	}

	private void logPay4484() {
		Log.i("HaoXinSdk282", "runPay506");
	}

	private void logPay4485() {
		Log.i("HaoXinSdk803", "runPay800");
	}

	private void logPay4486() {
		Log.i("HaoXinSdk326", "runPay94");
	}

	private void logPay4487() {
		Log.i("HaoXinSdk848", "runPay387");
	}

	private void logPay4488() {
		Log.i("HaoXinSdk371", "runPay680");
	}

	private void logPay4489() {
		Log.i("HaoXinSdk893", "runPay973");
	}

	private void logPay4490() {
		Log.i("HaoXinSdk416", "runPay267");
	}

	private void logPay4491() {
		Log.i("HaoXinSdk938", "runPay560");
	}

	private void logPay4492() {
		Log.i("HaoXinSdk461", "runPay853");
	}

	private void logPay4493() {
		Log.i("HaoXinSdk983", "runPay148");
	}

	private void logPay4494() {
		Log.i("HaoXinSdk506", "runPay441");
	}

	private void logPay4495() {
		Log.i("RentaDexSdk29", "runPay734");
	}

	private void logPay4496() {
		Log.i("HaoXinSdk550", "runPay28");
	}

	private void logPay4497() {
		Log.i("RentaDexSdk73", "runPay321");
	}

	private void logPay4498() {
		Log.i("HaoXinSdk595", "runPay614");
	}

	private void logPay4499() {
		Log.i("HaoXinSdk118", "runPay907");
	}

	private void logPay4500() {
		Log.i("HaoXinSdk640", "runPay201");
	}

	private void logPay4501() {
		Log.i("HaoXinSdk163", "runPay495");
	}

	private void logPay4502() {
		Log.i("HaoXinSdk685", "runPay788");
	}

	private void logPay4503() {
		Log.i("HaoXinSdk208", "runPay82");
	}

	private void logPay4504() {
		Log.i("HaoXinSdk730", "runPay375");
	}

	private void logPay4505() {
		Log.i("HaoXinSdk253", "runPay668");
	}

	private void logPay4506() {
		Log.i("HaoXinSdk774", "runPay961");
	}

	private void logPay4507() {
		Log.i("HaoXinSdk297", "runPay255");
	}

	private void logPay4508() {
		Log.i("HaoXinSdk819", "runPay548");
	}

	private void logPay4509() {
		Log.i("HaoXinSdk342", "runPay842");
	}

	private void logPay4510() {
		Log.i("HaoXinSdk864", "runPay136");
	}

	private void logPay4511() {
		Log.i("HaoXinSdk387", "runPay429");
	}

	private void logPay4512() {
		Log.i("HaoXinSdk909", "runPay722");
	}

	private void logPay4513() {
		Log.i("HaoXinSdk432", "runPay16");
	}

	private void logPay4514() {
		Log.i("HaoXinSdk954", "runPay309");
	}

	private void logPay4515() {
		Log.i("HaoXinSdk477", "runPay602");
	}

	private void logPay4516() {
		Log.i("HaoXinSdk998", "runPay895");
	}

	private void logPay4517() {
		Log.i("HaoXinSdk521", "runPay190");
	}

	private void logPay4518() {
		Log.i("RentaDexSdk44", "runPay483");
	}

	private void logPay4519() {
		Log.i("HaoXinSdk566", "runPay776");
	}

	private void logPay4520() {
		Log.i("RentaDexSdk89", "runPay70");
	}

	private void logPay4521() {
		Log.i("HaoXinSdk611", "runPay363");
	}

	private void logPay4522() {
		Log.i("HaoXinSdk134", "runPay656");
	}

	private void logPay4523() {
		Log.i("HaoXinSdk656", "runPay949");
	}

	private void logPay4524() {
		Log.i("HaoXinSdk179", "runPay243");
	}

	private void logPay4525() {
		Log.i("HaoXinSdk701", "runPay537");
	}

	private void logPay4526() {
		Log.i("HaoXinSdk223", "runPay830");
	}

	private void logPay4527() {
		Log.i("HaoXinSdk745", "runPay124");
	}

	private void logPay4528() {
		Log.i("HaoXinSdk268", "runPay417");
	}

	private void logPay4529() {
		Log.i("HaoXinSdk790", "runPay710");
	}

	private void logPay4530() {
		Log.i("HaoXinSdk313", "runPay4");
	}

	private void logPay4531() {
		Log.i("HaoXinSdk835", "runPay297");
	}

	private void logPay4532() {
		Log.i("HaoXinSdk358", "runPay590");
	}

	private void logPay4533() {
		Log.i("HaoXinSdk880", "runPay884");
	}

	private void logPay4534() {
		Log.i("HaoXinSdk403", "runPay178");
	}

	private void logPay4535() {
		Log.i("HaoXinSdk925", "runPay471");
	}

	private void logPay4536() {
		Log.i("HaoXinSdk448", "runPay764");
	}

	private void logPay4537() {
		Log.i("HaoXinSdk969", "runPay58");
	}

	private void logPay4538() {
		Log.i("HaoXinSdk492", "runPay351");
	}

	private void logPay4539() {
		Log.i("RentaDexSdk15", "runPay644");
	}

	private void logPay4540() {
		Log.i("HaoXinSdk537", "runPay937");
	}

	private void logPay4541() {
		Log.i("RentaDexSdk60", "runPay232");
	}

	private void logPay4542() {
		Log.i("HaoXinSdk582", "runPay525");
	}

	private void logPay4543() {
		Log.i("HaoXinSdk105", "runPay818");
	}

	private void logPay4544() {
		Log.i("HaoXinSdk627", "runPay112");
	}

	private void logPay4545() {
		Log.i("HaoXinSdk150", "runPay405");
	}

	private void logPay4546() {
		Log.i("HaoXinSdk672", "runPay698");
	}

	private void logPay4547() {
		Log.i("HaoXinSdk194", "runPay991");
	}

	private void logPay4548() {
		Log.i("HaoXinSdk716", "runPay285");
	}

	private void logPay4549() {
		Log.i("HaoXinSdk239", "runPay579");
	}

	private void logPay4550() {
		Log.i("HaoXinSdk761", "runPay872");
	}

	private void logPay4551() {
		Log.i("HaoXinSdk284", "runPay166");
	}

	private void logPay4552() {
		Log.i("HaoXinSdk806", "runPay459");
	}

	private void logPay4553() {
		Log.i("HaoXinSdk329", "runPay752");
	}

	private void logPay4554() {
		Log.i("HaoXinSdk851", "runPay46");
	}

	private void logPay4555() {
		Log.i("HaoXinSdk374", "runPay339");
	}

	private void logPay4556() {
		Log.i("HaoXinSdk896", "runPay632");
	}

	private void logPay4557() {
		Log.i("HaoXinSdk418", "runPay926");
	}

	private void logPay4558() {
		Log.i("HaoXinSdk940", "runPay220");
	}

	private void logPay4559() {
		Log.i("HaoXinSdk463", "runPay513");
	}

	private void logPay4560() {
		Log.i("HaoXinSdk985", "runPay806");
	}

	private void logPay4561() {
		Log.i("HaoXinSdk508", "runPay100");
	}

	private void logPay4562() {
		Log.i("RentaDexSdk31", "runPay393");
	}

	private void logPay4563() {
		Log.i("HaoXinSdk553", "runPay686");
	}

	private void logPay4564() {
		Log.i("RentaDexSdk76", "runPay979");
	}

	private void logPay4565() {
		Log.i("HaoXinSdk598", "runPay274");
	}

	private void logPay4566() {
		Log.i("HaoXinSdk121", "runPay567");
	}

	private void logPay4567() {
		Log.i("HaoXinSdk643", "runPay860");
	}

	private void logPay4568() {
		Log.i("HaoXinSdk165", "runPay154");
	}

	private void logPay4569() {
		Log.i("HaoXinSdk687", "runPay447");
	}

	private void logPay4570() {
		Log.i("HaoXinSdk210", "runPay740");
	}

	private void logPay4571() {
		Log.i("HaoXinSdk732", "runPay34");
	}

	private void logPay4572() {
		Log.i("HaoXinSdk255", "runPay327");
	}

	private void logPay4573() {
		Log.i("HaoXinSdk777", "runPay621");
	}

	private void logPay4574() {
		Log.i("HaoXinSdk300", "runPay914");
	}

	private void logPay4575() {
		Log.i("HaoXinSdk822", "runPay208");
	}

	private void logPay4576() {
		Log.i("HaoXinSdk345", "runPay501");
	}

	private void logPay4577() {
		Log.i("HaoXinSdk867", "runPay794");
	}

	private void logPay4578() {
		Log.i("HaoXinSdk389", "runPay88");
	}

	private void logPay4579() {
		Log.i("HaoXinSdk911", "runPay381");
	}

	private void logPay4580() {
		Log.i("HaoXinSdk434", "runPay674");
	}

	private void logPay4581() {
		Log.i("HaoXinSdk956", "runPay968");
	}

	private void logPay4582() {
		Log.i("HaoXinSdk479", "runPay262");
	}

	private void logPay4583() {
		Log.i("RentaDexSdk2", "runPay555");
	}

	private void logPay4584() {
		Log.i("HaoXinSdk524", "runPay848");
	}

	private void logPay4585() {
		Log.i("RentaDexSdk47", "runPay142");
	}

	private void logPay4586() {
		Log.i("HaoXinSdk569", "runPay435");
	}

	private void logPay4587() {
		Log.i("RentaDexSdk92", "runPay728");
	}

	private void logPay4588() {
		Log.i("HaoXinSdk613", "runPay22");
	}

	private void logPay4589() {
		Log.i("HaoXinSdk136", "runPay316");
	}

	private void logPay4590() {
		Log.i("HaoXinSdk658", "runPay609");
	}

	private void logPay4591() {
		Log.i("HaoXinSdk181", "runPay902");
	}

	private void logPay4592() {
		Log.i("HaoXinSdk703", "runPay196");
	}

	private void logPay4593() {
		Log.i("HaoXinSdk226", "runPay489");
	}

	private void logPay4594() {
		Log.i("HaoXinSdk748", "runPay782");
	}

	private void logPay4595() {
		Log.i("HaoXinSdk271", "runPay76");
	}

	private void logPay4596() {
		Log.i("HaoXinSdk793", "runPay369");
	}

	private void logPay4597() {
		Log.i("HaoXinSdk316", "runPay663");
	}

	private void logPay4598() {
		Log.i("HaoXinSdk838", "runPay956");
	}

	private void logPay4599() {
		Log.i("HaoXinSdk360", "runPay250");
	}

	private void logPay4600() {
		Log.i("HaoXinSdk882", "runPay543");
	}

	private void logPay4601() {
		Log.i("HaoXinSdk405", "runPay836");
	}

	private void logPay4602() {
		Log.i("HaoXinSdk927", "runPay130");
	}

	private void logPay4603() {
		Log.i("HaoXinSdk450", "runPay423");
	}

	private void logPay4604() {
		Log.i("HaoXinSdk972", "runPay716");
	}

	private void logPay4605() {
		Log.i("HaoXinSdk495", "runPay11");
	}

	private void logPay4606() {
		Log.i("RentaDexSdk18", "runPay304");
	}

	private void logPay4607() {
		Log.i("HaoXinSdk540", "runPay597");
	}

	private void logPay4608() {
		Log.i("RentaDexSdk63", "runPay890");
	}

	private void logPay4609() {
		Log.i("HaoXinSdk584", "runPay184");
	}

	private void logPay4610() {
		Log.i("HaoXinSdk107", "runPay477");
	}

	private void logPay4611() {
		Log.i("HaoXinSdk629", "runPay770");
	}

	private void logPay4612() {
		Log.i("HaoXinSdk152", "runPay64");
	}

	private void logPay4613() {
		Log.i("HaoXinSdk674", "runPay358");
	}

	private void logPay4614() {
		Log.i("HaoXinSdk197", "runPay651");
	}

	private void logPay4615() {
		Log.i("HaoXinSdk719", "runPay944");
	}

	private void logPay4616() {
		Log.i("HaoXinSdk242", "runPay238");
	}

	private void logPay4617() {
		Log.i("HaoXinSdk764", "runPay531");
	}

	private void logPay4618() {
		Log.i("HaoXinSdk287", "runPay824");
	}

	private void logPay4619() {
		Log.i("HaoXinSdk808", "runPay118");
	}

	private void logPay4620() {
		Log.i("HaoXinSdk331", "runPay411");
	}

	private void logPay4621() {
		Log.i("HaoXinSdk853", "runPay705");
	}

	private void logPay4622() {
		Log.i("HaoXinSdk376", "runPay998");
	}

	private void logPay4623() {
		Log.i("HaoXinSdk898", "runPay292");
	}

	private void logPay4624() {
		Log.i("HaoXinSdk421", "runPay585");
	}

	private void logPay4625() {
		Log.i("HaoXinSdk943", "runPay878");
	}

	private void logPay4626() {
		Log.i("HaoXinSdk466", "runPay172");
	}

	private void logPay4627() {
		Log.i("HaoXinSdk988", "runPay465");
	}

	private void logPay4628() {
		Log.i("HaoXinSdk511", "runPay758");
	}

	private void logPay4629() {
		Log.i("RentaDexSdk33", "runPay53");
	}

	private void logPay4630() {
		Log.i("HaoXinSdk555", "runPay346");
	}

	private void logPay4631() {
		Log.i("RentaDexSdk78", "runPay639");
	}

	private void logPay4632() {
		Log.i("HaoXinSdk600", "runPay932");
	}

	private void logPay4633() {
		Log.i("HaoXinSdk123", "runPay226");
	}

	private void logPay4634() {
		Log.i("HaoXinSdk645", "runPay519");
	}

	private void logPay4635() {
		Log.i("HaoXinSdk168", "runPay812");
	}

	private void logPay4636() {
		Log.i("HaoXinSdk690", "runPay106");
	}

	private void logPay4637() {
		Log.i("HaoXinSdk213", "runPay400");
	}

	private void logPay4638() {
		Log.i("HaoXinSdk735", "runPay693");
	}

	private void logPay4639() {
		Log.i("HaoXinSdk258", "runPay986");
	}

	private void logPay4640() {
		Log.i("HaoXinSdk779", "runPay280");
	}

	private void logPay4641() {
		Log.i("HaoXinSdk302", "runPay573");
	}

	private void logPay4642() {
		Log.i("HaoXinSdk824", "runPay866");
	}

	private void logPay4643() {
		Log.i("HaoXinSdk347", "runPay160");
	}

	private void logPay4644() {
		Log.i("HaoXinSdk869", "runPay453");
	}

	private void logPay4645() {
		Log.i("HaoXinSdk392", "runPay747");
	}

	private void logPay4646() {
		Log.i("HaoXinSdk914", "runPay41");
	}

	private void logPay4647() {
		Log.i("HaoXinSdk437", "runPay334");
	}

	private void logPay4648() {
		Log.i("HaoXinSdk959", "runPay627");
	}

	private void logPay4649() {
		Log.i("HaoXinSdk482", "runPay920");
	}

	private void logPay4650() {
		Log.i("RentaDexSdk4", "runPay214");
	}

	private void logPay4651() {
		Log.i("HaoXinSdk526", "runPay507");
	}

	private void logPay4652() {
		Log.i("RentaDexSdk49", "runPay800");
	}

	private void logPay4653() {
		Log.i("HaoXinSdk571", "runPay95");
	}

	private void logPay4654() {
		Log.i("RentaDexSdk94", "runPay388");
	}

	private void logPay4655() {
		Log.i("HaoXinSdk616", "runPay681");
	}

	private void logPay4656() {
		Log.i("HaoXinSdk139", "runPay974");
	}

	private void logPay4657() {
		Log.i("HaoXinSdk661", "runPay268");
	}

	private void logPay4658() {
		Log.i("HaoXinSdk184", "runPay561");
	}




	/**
	 * Adds nothing to Unity's own setup. The wake lock and the service binding are made later,
	 * only when Unsleep or InstallNotification is called.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the binding on conn, if InstallNotification bound it during this activity's life.
		if (notificationBound) {
			// unbindService throws IllegalArgumentException for a connection that was never bound.
			// The flag keeps an activity that never called InstallNotification from reaching that
			// call.
			unbindService(conn);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the screen on again if Unsleep asked for it and onPause released it.
		if (wakeLock != null && !wakeLock.isHeld()) {
			// acquire() with no timeout keeps the lock until the next onPause releases it.
			wakeLock.acquire();
		}
	}

	@Override
	protected void onPause(){
		super.onPause();
		// The null check covers an activity where Unsleep was never called. The isHeld check
		// matters because a reference-counted wake lock, the default, throws when it is released
		// more times than it was acquired.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Acquires a screen-bright wake lock once per activity. The null check means repeated calls
	 * never acquire a second lock. acquire() has no timeout: onPause releases the lock and
	 * onResume takes it again.
	 */
	private void acquireWakeLock()
	{
		if(wakeLock== null)
		{
			// The power manager creates the wake lock; it is fetched through the activity's
			// context.
			PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
			// The lock is only created on this first call. The tag string appears only in wake
			// lock diagnostics and does not affect behaviour.
			wakeLock = pm.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
					"PostLocationService");
			// Guards the acquire in case no lock object was returned. wakeLock stays null in that
			// case, so a later call to acquireWakeLock would try again.
			if (wakeLock != null)
			{
				wakeLock.acquire();
			}
		}
	}

	/**
	 * Public entry point for keeping the screen on. Calling it again after the first time has no
	 * further effect, because acquireWakeLock only acts while wakeLock is null.
	 */
	public void Unsleep()
	{
		this.acquireWakeLock();
	}

	public void Vibrate(int ms)
	{
	}

	/**
	 * Sets up the notification service and must run before NotificationListAdd for entries to be
	 * kept. The binding completes later, in conn's onServiceConnected, not within this call.
	 */
	public void InstallNotification()
	{
		Intent intent = new Intent(this, SGNotificationService.class);
		// Starting the service as well as binding it keeps it running under the started-service
		// rules even after onDestroy unbinds.
		startService(intent);
		// BIND_AUTO_CREATE creates the service if it is not yet running. The binder arrives
		// asynchronously through conn.
		bindService(intent, conn, BIND_AUTO_CREATE);
		// Setting the flag right after the bind call lets NotificationListAdd queue entries while
		// the connection is still pending. It also tells onDestroy that there is a binding to
		// release.
		notificationBound = true;
	}

	/**
	 * Forwards the entry while the service is connected. The bind connects asynchronously: an
	 * entry made after InstallNotification but before the bind connects (or after a disconnect)
	 * is kept and handed to the service when it connects. Without InstallNotification it is dropped.
	 */
	public void NotificationListAdd(final int id, final int hour, final int min, final String title, final String msg)
	{
		// The same lock as onServiceConnected, so checking the field and queuing the entry happen
		// as one step relative to the drain.
		synchronized (pendingNotifications) {
			if (notificationService != null) {
				// Runs the service's own NotificationListAdd on the caller's thread, while still
				// holding the lock.
				notificationService.NotificationListAdd(id, hour, min, title, msg);
			} else if (notificationBound) {
				// The Runnable captures the five arguments, which are final. It reads
				// notificationService only when onServiceConnected runs it, and by then the field
				// has been set.
				pendingNotifications.add(new Runnable() {
					public void run() {
						notificationService.NotificationListAdd(id, hour, min, title, msg);
					}
				});
			}
		}
	}

	/**
	 * Can be called from any thread: all dialog work is posted to the UI thread, because an
	 * AlertDialog has to be built and shown there. The method returns before the dialog appears,
	 * and the button callbacks reach the game through UnitySendMessage rather than a return value.
	 */
	public void ShowDialog(final String mTitle, final String mContent, final String yesStr, final String noStr, final String gameName, final String yesFunc, final String noFunc)
	{
		runOnUiThread(new Runnable() {
			public void run() {
				// A button left with a null listener still closes the dialog when pressed, but
				// sends nothing to the game.
				DialogInterface.OnClickListener yesImpl = null;
				DialogInterface.OnClickListener noImpl = null;
				// A callback is attached only when both the target object name and the method name
				// are given. For example, with gameName "Menu" and yesFunc null, the yes button
				// only closes the dialog.
				if(gameName != null && yesFunc != null)
				{
					yesImpl = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Sends the message to the named game object with an empty string as
							// its argument. The name of the button that was pressed is all the
							// game receives.
							UnityPlayer.UnitySendMessage(gameName, yesFunc, "");
						}
						
					};
				}
				// Follows the same rule as the yes button, using noFunc.
				if(gameName != null && noFunc != null)
				{
					noImpl = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							UnityPlayer.UnitySendMessage(gameName, noFunc, "");
						}
						
					};
				}
				// Uses the activity itself as the dialog's context, since a dialog needs an
				// activity window to attach to.
				AlertDialog.Builder mBuilder = new AlertDialog.Builder(MainActivity.this);
				mBuilder.setTitle(mTitle).setMessage(mContent);
				mBuilder.setPositiveButton(yesStr, yesImpl);
				mBuilder.setNegativeButton(noStr, noImpl);
				// The back key and touches outside the dialog cannot close it. The only way to
				// close it is through its two buttons.
				mBuilder.setCancelable(false);
				// Builds the dialog and shows it in one call. No reference to it is kept, so only
				// its buttons can close it.
				mBuilder.show();
			}
		});	
	}

	// 初始化统计
	public void TrackInit()
	{
	}

	// 平台登录
	public void GaeaLogin(String loginUid,String loginType)
	{
	}

	// 支付统计开始
	public void TrackPayStart(String transactionId, String paymentType, String currencyType, float currencyAmount)
	{
	}

	// 支付统计成功
	public void TrackPaySuccess(String transactionId, String paymentType, String currencyType, float currencyAmount)
	{
	}

	// 注册统计
	public void TrackRegist(String accountID, String serverID)
	{
	}

	// 登录统计
	public void TrackLogin(String accountID, String serverID, int level)
	{
	}

	// 退出统计
	public void TrackExit()
	{
	}

	// GATA注销
	public void GATALogout(String accountID)
	{
	}

	// GATA设置等级
	public void GATASetLevel(String accountID, int level)
	{
	}

	// GATA初始化游戏币
	public void GATAInitCoin(long totalCoin, String coinType)
	{
	}

	// GATA增加游戏币
	public void GATAAddCoin(String reason, String coinType, long addCoin, long totalCoin)
	{
	}

	// GATA消耗游戏币
	public void GATALoseCoin(String reason, String coinType, long loseCoin, long totalCoin)
	{
	}

	// GATA完成事件
	public void GATASetEvent(String identifier)
	{
	}

}
