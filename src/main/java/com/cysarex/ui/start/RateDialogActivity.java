package com.cysarex.ui.start;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.data.service.BankinService;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.remindtorate.RemindToRate;
import com.cysarex.utils.ui.DialogActivityCommon;

import java.util.Calendar;
import java.util.Locale;

/**
 * Classe permettant d'afficher à l'utilisateur une demande de commentaires sur son expérience de l'appli
 *
 */
public class RateDialogActivity extends Activity implements BankinRequestManager.OnRequestFinishedListener {

    private static final String LOG_TAG = BankinService.class.getSimpleName();

    /**
     * Tags the comment submission so onRequestFinished only reacts to that kind of result.
     */
    private static final int REQUEST_COMMENT = 1;

    /** Manager de requêtes*/
    private BankinRequestManager mRequestManager;
    /** ProgressDialog pour montrer le chargement*/
    private ProgressDialog mProgressDialog;
    /** L'id de la requête*/
    private int mRequestId;
    /** Le type de requête*/
    private int mRequestType;

    /**
     * Méthode onCreate
     *
     * @param savedInstanceState Lien vers un bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // On rappelle la méthode originale
        super.onCreate(savedInstanceState);

        // On charge le xml du layout
        setContentView(R.layout.rate_dialog_opinion);

        // On initialise le manager de requêtes
        mRequestManager = BankinRequestManager.from(this);

        // On charge les animations
        final Animation popInAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_pop_in);
        // Each button gets its own slide-out instance because each carries a different end
        // listener; one shared Animation would keep only the last listener set.
        final Animation slideOutNo = AnimationUtils.loadAnimation(this, R.anim.dialog_slide_out);
        final Animation slideOutYes = AnimationUtils.loadAnimation(this, R.anim.dialog_slide_out);

        // On charge les contrôles
        final Button no = (Button) findViewById(R.id.dialog_no);
        // Both buttons sit in the same layout, and either one animates the whole root out before
        // the next screen is built.
        final Button yes = (Button) findViewById(R.id.dialog_yes);
        // The root view is captured here and is replaced by setContentView later, so the listeners
        // below only ever touch this first screen.
        final LinearLayout layout = (LinearLayout) findViewById(R.id.rate_dialog_root);

        // On applique l'animation d'entrée
        layout.startAnimation(popInAnimation);

        // On applique l'animation au bouton non
        slideOutNo.setAnimationListener(new DialogActivityCommon.AnimationEndListener(new DialogActivityCommon.AnimationEndMethod() {
            // Runs once the slide-out ends, so the comment screen only replaces this layout after
            // the exit animation has finished.
            @Override
            public void method() {
                // The negative answer leads to the free-text comment screen, not to closing the
                // dialog.
                loadCommentsDialog();
            }
        }));

        // On applique l'évènement au bouton non
        no.setOnClickListener(new View.OnClickListener() {
            // Clicking only starts the animation; the real action waits for the animation's end
            // listener.
            public void onClick(View v) {
                layout.startAnimation(slideOutNo);
            }
        });

        // On applique l'évènement au bouton non
        no.setOnTouchListener(new DialogActivityCommon.ButtonPressedListener(no));

        // On applique l'animation au bouton oui
        slideOutYes.setAnimationListener(new DialogActivityCommon.AnimationEndListener(new DialogActivityCommon.AnimationEndMethod() {
            // The thank-you screen is built only after the exit animation ends, so the views do
            // not swap mid-animation.
            @Override
            public void method() {
                // The positive answer leads to the store-rating screen with the animated stars.
                loadThankYouDialog();
            }
        }));

        // On applique l'évènement au bouton oui
        yes.setOnClickListener(new View.OnClickListener() {
            // Repeated taps during the animation restart it, and the end listener still runs only
            // when an animation ends.
            public void onClick(View v) {
                layout.startAnimation(slideOutYes);
            }
        });

        // On applique l'évènement au bouton oui
        yes.setOnTouchListener(new DialogActivityCommon.ButtonPressedListener(yes));
    }

    /**
     * Méthode onResume
     */
    @Override
    public void onResume() {

        // On rappelle la méthode originale
        super.onResume();

        // On vérifie si l'application doit être redémarrée
        AppResumeManager.checkResume(RateDialogActivity.this);

        // On vérifie si une requête est déjà en cours
        if (mRequestId != -1 && mRequestManager.isRequestInProgress(mRequestId)) {

            // On indique au manager de requêtes qu'on attend la fin pour effectuer des actions
            mRequestManager.addOnRequestFinishedListener(RateDialogActivity.this);

            // On affiche l'indicateur de chargement
            setProgressBarIndeterminateVisibility(true);
        }
    }

    /**
     * Méthode onPause
     */
    @Override
    protected void onPause() {
        // Keeps listening while paused so a result arriving in the background is still handled;
        // the listener is released in onDestroy.
        super.onPause();

        // On mémorise la mise en pause dans les préférences pour utiliser le code pin au besoin
        SharedPreferences prefs = getSharedPreferences("CysarexPrefs", MODE_MULTI_PROCESS);
        // Defaults to true when the key is missing, so the pause time is saved unless a PIN check
        // is known to be pending.
        boolean pinCodeOk = prefs.getBoolean("pincodeOK", true);
        // While the PIN is not yet validated the last pause time is left unchanged, so leaving
        // this screen does not reset the PIN timeout.
        if (pinCodeOk) {
            SharedPreferences.Editor editor = prefs.edit();
            // The stored value is wall-clock milliseconds; elsewhere it is compared with the
            // resume time to decide whether the PIN must be asked again.
            editor.putLong("lastPause", Calendar.getInstance().getTimeInMillis());
            // Writing goes through AppTools.apply so that code, not this class, chooses how the
            // edit is committed.
            AppTools.apply(editor);
        }
    }

    /**
     * Méthode onDestroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Vérification si une requête est en cours
        if (mRequestId != -1) {

            // On indique au manager de requêtes qu'on n'attend plus la fin pour effectuer des actions
            mRequestManager.removeOnRequestFinishedListener(this);
        }
    }

    /**
     * Méthode permettant de charger le dialog pour laisser un commentaire
     */
    private void loadCommentsDialog() {

        // On charge le xml du layout
        setContentView(R.layout.rate_dialog_comment);

        // On charge les animations
        final Animation slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_slide_in);
        // Separate instances again, because the "later" and "send" exits end in different actions.
        final Animation slideOutLater = AnimationUtils.loadAnimation(this, R.anim.dialog_slide_out);
        final Animation slideOutSend = AnimationUtils.loadAnimation(this, R.anim.dialog_slide_out);

        // On charge les contrôles
        final Button later = (Button) findViewById(R.id.dialog_later);
        // This screen replaces the first layout, so every view lookup here returns the new
        // screen's controls.
        final Button send = (Button) findViewById(R.id.dialog_send);
        // Same id as on the first screen; the new layout must keep rate_dialog_root or this cast
        // and the animation fail.
        final LinearLayout layout = (LinearLayout) findViewById(R.id.rate_dialog_root);
        // Read only when Send is clicked, then again when the exit animation ends.
        final EditText comment = (EditText) findViewById(R.id.rate_comment);

        // On applique l'animation d'entrée
        layout.startAnimation(slideInAnimation);

        // On applique l'animation au bouton Pas tout de suite
        slideOutLater.setAnimationListener(new DialogActivityCommon.AnimationEndListener(new DialogActivityCommon.AnimationEndMethod() {
            // Postpones the prompt by 60 days, which is 60 × 86,400,000 = 5,184,000,000 ms, then
            // closes.
            @Override
            public void method() {

                // On reporte la demande de notation de 60 jours
                RemindToRate.setDelayFromNow(RateDialogActivity.this, DateUtils.DAY_IN_MILLIS * 60, true);

                // On ferme la popup
                RateDialogActivity.this.finish();
            }
        }));

        // On applique l'évènement au bouton Pas tout de suite
        later.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                layout.startAnimation(slideOutLater);
            }
        });

        // On applique l'évènement au bouton Pas tout de suite
        later.setOnTouchListener(new DialogActivityCommon.ButtonPressedListener(later));

        // On applique l'animation au bouton Envoyer
        slideOutSend.setAnimationListener(new DialogActivityCommon.AnimationEndListener(new DialogActivityCommon.AnimationEndMethod() {
            // Builds the message and sends it only after the exit animation, while the progress
            // dialog covers the screen.
            @Override
            public void method() {

                // Starting empty lets the comment still go out without device details if reading
                // the package info throws.
                String msg1 = "";
                String msg2 = "";
                String msg3 = "";

                // getPackageInfo declares NameNotFoundException; any failure leaves all three
                // suffixes empty.
                try {
                    // The footer gives the app version, language, OS release and device so the
                    // feedback can be tied to a setup.
                    String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    // The leading blank lines keep the device footer apart from the user's text.
                    msg1 = "\n\n\n Android - Version : " + version;
                    msg2 = " - Language : " + Locale.getDefault().getDisplayLanguage();
                    // Model, manufacturer and product are joined with underscores into one device
                    // token.
                    msg3 = " - Platform : " + Build.VERSION.RELEASE + " - Device : " + Build.MODEL +  '_' + Build.MANUFACTURER + '_' + Build.PRODUCT;
                } catch (Exception e) {
                    // Ne rien faire
                }

                // On prépare la requête
                mRequestManager.addOnRequestFinishedListener(RateDialogActivity.this);

                // On affiche la ProgressDialog
                mProgressDialog = ProgressDialog.show(RateDialogActivity.this, "", getResources().getText(R.string.loading), true, true);

                // The type is set before the call, so the result handler already knows it when the
                // request finishes.
                mRequestType = REQUEST_COMMENT;
                // The returned id is kept so onRequestFinished can ignore results from other
                // requests.
                mRequestId = mRequestManager.leaveComment("Avis sur l'application android :\n\n"
                        + comment.getText().toString() + msg1 + msg2 + msg3);
            }
        }));

        // On applique l'évènement au bouton Envoyer
        send.setOnClickListener(new View.OnClickListener() {
            // Checks the length on click, so an out-of-range comment never starts the exit
            // animation or the request.
            public void onClick(View v) {

                // On contrôle la longueur du commentaire
                int commentLen = comment.getText().length();
                // Both limits are inclusive: 4 to 800 characters are accepted, so 3 or 801 shows
                // the error toast; the toast uses the same numbers.
                if (commentLen >= 4 && commentLen <= 800) {
                    // Starting the exit animation leads to the send in the animation's end
                    // listener.
                    layout.startAnimation(slideOutSend); // On valide
                } else {
                    // Message d'erreur
                    Toast.makeText(RateDialogActivity.this, getString(R.string.rate_comment_len_error, 4, 800), Toast.LENGTH_LONG).show();
                }
            }
        });

        // On applique l'évènement au bouton Envoyer
        send.setOnTouchListener(new DialogActivityCommon.ButtonPressedListener(send));
    }

    /**
     * Méthode permettant d'afficher à l'utilisateur la popup de remerciements.
     */
    private void loadThankYouDialog() {

        // On charge le xml du layout
        setContentView(R.layout.rate_dialog_thank_you);

        // On charge les animations
        final Animation slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_slide_in);
        // Each star needs its own Animation because each one carries a listener that starts the
        // next star.
        final Animation star1Animation = AnimationUtils.loadAnimation(this, R.anim.rate_dialog_star);
        final Animation star2Animation = AnimationUtils.loadAnimation(this, R.anim.rate_dialog_star);
        final Animation star3Animation = AnimationUtils.loadAnimation(this, R.anim.rate_dialog_star);
        final Animation star4Animation = AnimationUtils.loadAnimation(this, R.anim.rate_dialog_star);
        final Animation star5Animation = AnimationUtils.loadAnimation(this, R.anim.rate_dialog_star);
        // Only the "later" button animates out; the store button leaves without an animation.
        final Animation slideOutLater = AnimationUtils.loadAnimation(this, R.anim.dialog_slide_out);

        // On charge les contrôles
        final Button later = (Button) findViewById(R.id.dialog_later);
        // Opens the store listing and closes the dialog right away.
        final Button googlePlay = (Button) findViewById(R.id.dialog_google_play);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.rate_dialog_root);
        final ImageView star1 = (ImageView) findViewById(R.id.star1);
        final ImageView star2 = (ImageView) findViewById(R.id.star2);
        final ImageView star3 = (ImageView) findViewById(R.id.star3);
        final ImageView star4 = (ImageView) findViewById(R.id.star4);
        // Each star is made VISIBLE only when its animation ends, so it stays shown after the
        // animation.
        final ImageView star5 = (ImageView) findViewById(R.id.star5);

        // On applique l'animation d'entrée
        layout.startAnimation(slideInAnimation);

        // On applique l'animation d'entrée aux images
        star5Animation.setStartTime(0);
        // Stars 2 to 5 have no start delay because each starts from the previous star's end
        // listener; the chain alone sets the pace.
        star5Animation.setStartOffset(0);
        // On effectue la même chose après l'animation
        star5Animation.setAnimationListener(new DialogActivityCommon.AnimationEndListener(new DialogActivityCommon.AnimationEndMethod() {
            @Override
            public void method() {
                // The last star only shows itself; nothing follows it in the chain.
                star5.setVisibility(View.VISIBLE);
            }
        }));

        // Star 4 then starts star 5 once it ends.
        star4Animation.setStartTime(0);
        star4Animation.setStartOffset(0);
        star4Animation.setAnimationListener(new DialogActivityCommon.AnimationEndListener(new DialogActivityCommon.AnimationEndMethod() {
            @Override
            public void method() {
                star4.setVisibility(View.VISIBLE);
                // Starts the next star in the chain, so the stars appear one after another from 1
                // to 5.
                star5.startAnimation(star5Animation);
            }
        }));

        // Star 3 then starts star 4 once it ends.
        star3Animation.setStartTime(0);
        star3Animation.setStartOffset(0);
        star3Animation.setAnimationListener(new DialogActivityCommon.AnimationEndListener(new DialogActivityCommon.AnimationEndMethod() {
            @Override
            public void method() {
                star3.setVisibility(View.VISIBLE);
                star4.startAnimation(star4Animation);
            }
        }));

        // Star 2 then starts star 3 once it ends.
        star2Animation.setStartTime(0);
        star2Animation.setStartOffset(0);
        star2Animation.setAnimationListener(new DialogActivityCommon.AnimationEndListener(new DialogActivityCommon.AnimationEndMethod() {
            @Override
            public void method() {
                star2.setVisibility(View.VISIBLE);
                star3.startAnimation(star3Animation);
            }
        }));

        // Only the first star waits, 560 ms after it is started, so the chain begins once the
        // slide-in has had time to play.
        star1Animation.setStartOffset(560);
        star1Animation.setAnimationListener(new DialogActivityCommon.AnimationEndListener(new DialogActivityCommon.AnimationEndMethod() {
            @Override
            public void method() {
                // Star 1 sets no visibility here and only starts star 2; the chain runs 1, 2, 3,
                // 4, 5.
                star2.startAnimation(star2Animation);
            }
        }));

        // Starting star 1 is enough to run the whole chain through the end listeners.
        star1.startAnimation(star1Animation);

        // On applique l'animation au bouton Pas tout de suite
        slideOutLater.setAnimationListener(new DialogActivityCommon.AnimationEndListener(new DialogActivityCommon.AnimationEndMethod() {
            // Same 60-day postponement as on the comment screen, then the dialog closes.
            @Override
            public void method() {

                // On reporte la demande de notation de 60 jours
                RemindToRate.setDelayFromNow(RateDialogActivity.this, DateUtils.DAY_IN_MILLIS * 60, true);

                // On ferme la popup
                RateDialogActivity.this.finish();
            }
        }));

        // On applique l'évènement au bouton Pas tout de suite
        later.setOnClickListener(new View.OnClickListener() {
            // The click only starts the slide-out; postponing and closing wait for the animation's
            // end listener.
            public void onClick(View v) {
                layout.startAnimation(slideOutLater);
            }
        });

        // On applique l'évènement au bouton Pas tout de suite
        later.setOnTouchListener(new DialogActivityCommon.ButtonPressedListener(later));

        // On applique l'évènement au bouton Google Play
        googlePlay.setOnClickListener(new View.OnClickListener() {
            // Here the 60-day postponement is also recorded, so the user is not asked again right
            // after going to the store.
            public void onClick(View v) {
                // The market: scheme is handled by the store app; startActivity throws
                // ActivityNotFoundException if no app can handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cysarex"));
                // The store opens before the delay is saved and this dialog is closed.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Ne rien faire
                }

                // On reporte la demande de notation de 60 jours
                RemindToRate.setDelayFromNow(RateDialogActivity.this, DateUtils.DAY_IN_MILLIS * 60, true);

                // On ferme la popup
                RateDialogActivity.this.finish();
            }
        });

        // On applique l'évènement au bouton Google Play
        googlePlay.setOnTouchListener(new DialogActivityCommon.ButtonPressedListener(googlePlay));
    }

    /**
     * Méthode onRequestFinished
     *
     * Cette méthode est appelée à la fin d'une requête pour afficher un Toast.
     *
     * @param requestId L'id de la requête
     * @param resultCode Le code de résultat de la requête
     * @param payload Le contenu du résultat de la requête
     */
    @Override
    public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
        // Results for other requests also reach this listener, so only the id from leaveComment is
        // handled.
        if (mRequestId == requestId) {

            // On enlève l'indeterminate
            mProgressDialog.dismiss();
            // Resetting to -1 tells onResume and onPause that no request is in progress anymore.
            mRequestId = -1;

            // On indique au manager de requêtes qu'on n'attend plus la fin pour effectuer des actions
            mRequestManager.removeOnRequestFinishedListener(this);

            // Gestion d'erreur si la réponse est invalide
            if (!BankinRequestResponseManager.isValidResponse(resultCode, payload, this)) {

                // Affichage d'un Toast d'erreur
                Toast.makeText(this, R.string.rate_comment_error, Toast.LENGTH_LONG).show();

                // On sort
                return;
            }

            // Traitements selon le résultat de l'appel
            if (mRequestType == REQUEST_COMMENT) {
                // On success the dialog closes; on an invalid response it stays open so the user
                // can send again.
                Toast.makeText(this, R.string.rate_comment_success, Toast.LENGTH_LONG).show();
                // The dialog is only closed once a valid response has come back.
                this.finish();
            }
        }
    }
}
