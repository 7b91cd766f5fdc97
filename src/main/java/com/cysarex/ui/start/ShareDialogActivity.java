package com.cysarex.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.data.service.BankinService;
import com.cysarex.ui.sponsorship.SponsorshipActivity;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.remindtoshare.RemindToShare;
import com.cysarex.utils.ui.DialogActivityCommon;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

import java.util.Calendar;

/**
 * Share prompt: the user is asked to recommend the app, then to post on Facebook, then is sent to
 * the sponsorship screen.
 */
public class ShareDialogActivity extends Activity {

    private static final String LOG_TAG = BankinService.class.getSimpleName();

    /**
     * One callback instance is shared so that it can be registered and removed with the same
     * reference.
     */
    private Session.StatusCallback statusCallback = new ShareDialogActivity.SessionStatusCallback();

    /**
     * Kept so loadFbDialog, which runs later from an animation, can restore a saved Facebook
     * session.
     */
    private Bundle savedInstanceState;

    /**
     * Méthode onCreate
     *
     * @param savedInstanceState Lien vers un bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // On rappelle la méthode originale
        super.onCreate(savedInstanceState);

        // On mémorise les paramètres
        this.savedInstanceState = savedInstanceState;

        // On charge le xml du layout
        setContentView(R.layout.share_dialog_recommend);

        // On charge les animations
        final Animation popInAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_pop_in);
        // The two figure animations play once with the pop-in; they have no listeners.
        final Animation bigManAnimation = AnimationUtils.loadAnimation(this, R.anim.share_dialog_big_man);
        final Animation smallManAnimation = AnimationUtils.loadAnimation(this, R.anim.share_dialog_small_man);
        final Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.dialog_slide_out);
        // Kept apart from slideOut because one ends the activity and the other moves to the
        // Facebook step.
        final Animation slideOutFinal = AnimationUtils.loadAnimation(this, R.anim.dialog_slide_out);

        // On charge les contrôles
        final Button no = (Button) findViewById(R.id.dialog_no);
        final Button yes = (Button) findViewById(R.id.dialog_yes);
        final ImageView bigMan = (ImageView) findViewById(R.id.share_dialog_big_man);
        final ImageView smallMan = (ImageView) findViewById(R.id.share_dialog_small_man);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.share_dialog_root);

        // On applique l'animation d'entrée
        layout.startAnimation(popInAnimation);

        // On applique l'animation aux personnages
        bigMan.startAnimation(bigManAnimation);
        // Both figures animate at the same time as the dialog pops in.
        smallMan.startAnimation(smallManAnimation);

        // On applique l'animation au bouton non
        slideOutFinal.setAnimationListener(new DialogActivityCommon.AnimationEndListener(new DialogActivityCommon.AnimationEndMethod() {
            // Closing happens only after the exit animation ends.
            @Override
            public void method() {
                // Only the "no" path reaches this listener, after hideForever has been saved.
                ShareDialogActivity.this.finish();
            }
        }));

        // On applique l'évènement au bouton non
        no.setOnClickListener(new View.OnClickListener() {
            // The refusal is stored before the animation starts, so it is kept even if the
            // activity goes away mid-animation.
            public void onClick(View v) {

                // On mémorise le refus pour ne plus redemander
                RemindToShare.hideForever(ShareDialogActivity.this);

                // On anime la sortie
                layout.startAnimation(slideOutFinal);
            }
        });

        // On applique l'évènement au bouton non
        no.setOnTouchListener(new DialogActivityCommon.ButtonPressedListener(no));

        // On applique l'animation au bouton oui
        slideOut.setAnimationListener(new DialogActivityCommon.AnimationEndListener(new DialogActivityCommon.AnimationEndMethod() {
            // The yes answer goes on to the Facebook step instead of closing.
            @Override
            public void method() {
                // The Facebook screen is built only after the exit animation ends.
                loadFbDialog();
            }
        }));

        // On applique l'évènement au bouton oui
        yes.setOnClickListener(new View.OnClickListener() {
            // The click only starts the slide-out; the Facebook screen loads from the animation's
            // end listener.
            public void onClick(View v) {
                // The slide-out's end listener then loads the Facebook step.
                layout.startAnimation(slideOut);
            }
        });

        // On applique l'évènement au bouton oui
        yes.setOnTouchListener(new DialogActivityCommon.ButtonPressedListener(yes));
    }

    /**
     * Méthode onPause
     */
    @Override
    public void onPause() {
        // Same pause stamp as the other dialogs, so the PIN timeout also counts time spent here.
        super.onPause();

        // On mémorise la mise en pause dans les préférences pour utiliser le code pin au besoin
        SharedPreferences prefs = getSharedPreferences("CysarexPrefs", MODE_MULTI_PROCESS);
        // A missing key counts as validated, so the stamp is written by default.
        boolean pinCodeOk = prefs.getBoolean("pincodeOK", true);
        if (pinCodeOk) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("lastPause", Calendar.getInstance().getTimeInMillis());
            // Only written while the PIN is validated, so the stamp is never moved forward before
            // the check passes.
            AppTools.apply(editor);
        }
    }

    /**
     * Méthode onActivityResult
     *
     * @param requestCode Le code de requête
     * @param resultCode Le code de résultat
     * @param data Les données
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook SDK login returns here; the result must go to the active session to finish
        // opening it.
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on an active session, which loadFbDialog sets before any login can start.
        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Méthode onSaveInstanceState
     *
     * @param outState Lien vers un bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the session keeps Facebook login state across a recreation; loadFbDialog restores
        // it from the kept bundle.
        super.onSaveInstanceState(outState);
        Session session = Session.getActiveSession();
        // The active session may be null if the Facebook step was never reached; saving then
        // passes null as is.
        Session.saveSession(session, outState);
    }

    /**
     * Méthode permettant de charger le dialog Facebook
     */
    private void loadFbDialog() {

        // On charge le xml du layout
        setContentView(R.layout.share_dialog_fb);

        // On charge les animations
        final Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.dialog_slide_in);
        // This slide-out is used only by the "no" button, which leads to the friends screen.
        final Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.dialog_slide_out);

        // On charge les contrôles
        final LinearLayout layout = (LinearLayout) findViewById(R.id.share_dialog_root);
        final Button no = (Button) findViewById(R.id.dialog_no);
        // The action of yes is chosen below from the session state when this screen is built.
        final Button yes = (Button) findViewById(R.id.dialog_yes);

        // On contrôle la connexion à Facebook
        Session session = Session.getActiveSession();
        // An existing active session is reused; otherwise one is restored from saved state or
        // created.
        if (session == null) {
            // Restoring from the bundle keeps a login made before the activity was recreated.
            if (savedInstanceState != null) session = Session.restoreSession(ShareDialogActivity.this, null, statusCallback, savedInstanceState);
            // A new session is created when there is nothing to restore, so the code below always
            // has a session.
            if (session == null) session = new Session(ShareDialogActivity.this);
            // Setting it active makes onActivityResult and the feed dialog use this same session.
            Session.setActiveSession(session);

            // A cached token lets the session open silently without asking the user to log in.
            if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
                // Opens from the cached token, so a returning user can post without logging in
                // again.
                session.openForRead(new Session.OpenRequest(ShareDialogActivity.this));
                // The status callback is removed right after, so opening from the cache does not
                // open the feed dialog on its own.
                session.removeCallback(statusCallback);
            }
        }

        // On applique l'animation d'entrée
        layout.startAnimation(slideIn);

        // On applique l'animation au bouton non
        slideOut.setAnimationListener(new DialogActivityCommon.AnimationEndListener(new DialogActivityCommon.AnimationEndMethod() {
            // Both "no" here and the end of the feed dialog lead to the friends screen.
            @Override
            public void method() {
                // Declining to post still goes on to the friends screen rather than closing.
                loadFriendsCtrDialog();
            }
        }));

        // On applique l'évènement au bouton non
        no.setOnClickListener(new View.OnClickListener() {
            // Declining to post postpones the share prompt by one day, which is 86,400,000 ms.
            public void onClick(View v) {

                // On mémorise la possibilité de reproposer plus tard
                RemindToShare.setDelayFromNow(ShareDialogActivity.this, DateUtils.DAY_IN_MILLIS, true);

                // The friends screen loads when this animation ends.
                layout.startAnimation(slideOut);
            }
        });

        // On applique l'évènement au bouton non
        no.setOnTouchListener(new DialogActivityCommon.ButtonPressedListener(no));

        // Decided once when this screen is built: if the session opens later, the button still
        // uses the login path, which then opens the feed dialog through the callback.
        if (session.isOpened()) {

            // Affichage du feed dialog pour publication sur le wall
            yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The feed dialog opens right away, without an exit animation.
                    loadPublishFeedDialog();
                }
            });

        } else {

            // On tente une connexion à Facebook
            yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Login success opens the feed dialog through SessionStatusCallback.
                    facebookLogin();
                }
            });
        }

        // On applique l'évènement au bouton oui
        yes.setOnTouchListener(new DialogActivityCommon.ButtonPressedListener(yes));
    }

    /**
     * Méthode permettant d'afficher la feed dialog Facebook
     */
    private void loadPublishFeedDialog() {

        // On personnalise le contenu de la feed dialog
        Bundle params = new Bundle();

        // The post title includes the user's sponsorship code read from preferences.
        params.putString("name", getString(R.string.share_fb_wall_post_name, AppTools.getStringPreference(this, "sponsorship_code")));
        params.putString("caption", getString(R.string.share_fb_wall_post_caption));
        params.putString("description", getString(R.string.share_fb_wall_post_description));
        params.putString("link", getString(R.string.share_fb_wall_post_link));
        params.putString("picture", getString(R.string.share_fb_wall_post_picture));

        // On affiche la Feed Dialog
        WebDialog feedDialog = ((new WebDialog.FeedDialogBuilder(ShareDialogActivity.this,
                Session.getActiveSession(), params)).setOnCompleteListener(new WebDialog.OnCompleteListener() {

            // Every outcome delays the next prompt by one day; only a confirmed post hides it
            // forever.
            @Override
            public void onComplete(Bundle values, FacebookException error) {

                // On mémorise la possibilité de reproposer plus tard
                RemindToShare.setDelayFromNow(ShareDialogActivity.this, DateUtils.DAY_IN_MILLIS, true);

                // No error does not mean a post was made: the Cancel button also ends here,
                // without a post_id.
                if (error == null) {
                    // When the story is posted, echo the success
                    final String postId = values.getString("post_id");
                    // Only a non-null post_id confirms a real post and stops future prompts.
                    if (postId != null) {
                        Toast.makeText(ShareDialogActivity.this,
                                getString(R.string.fbPostWall),
                                Toast.LENGTH_SHORT).show();
                        // On ne propose plus le partage
                        RemindToShare.hideForever(ShareDialogActivity.this);
                    } else {
                        // User clicked the Cancel button
                        Toast.makeText(ShareDialogActivity.this,
                                getString(R.string.fbPublishCancelled),
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (error instanceof FacebookOperationCanceledException) {
                    // User clicked the "x" button
                    Toast.makeText(ShareDialogActivity.this,
                            getString(R.string.fbPublishCancelled),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Generic, ex: network error
                    Toast.makeText(ShareDialogActivity.this,
                            getString(R.string.fbPublishError),
                            Toast.LENGTH_SHORT).show();
                }

                // Whatever the outcome, the flow goes on to the friends screen.
                loadFriendsCtrDialog();
            }

        })).build();

        // The dialog is shown over this activity's current layout.
        feedDialog.show();
    }

    /**
     * Méthode permettande de connecter l'utilisateur à Facebook
     */
    private void facebookLogin(){

        // On détermine si on initie une session ouverte ou pour la lecture
        Session session = Session.getActiveSession();
        // A session that is neither opened nor closed can still be opened in place; otherwise a
        // new active session is opened with the login UI allowed.
        if (!session.isOpened() && !session.isClosed()) {
            // The callback is attached here so the feed dialog opens once login succeeds.
            session.openForRead((new Session.OpenRequest(this)).setCallback(statusCallback));
        } else {
            // The true flag allows the login UI to be shown to the user.
            Session.openActiveSession(ShareDialogActivity.this, true, statusCallback);
        }
    }

    /**
     * Callback de login Facebook
     */
    private class SessionStatusCallback implements Session.StatusCallback {

        /**
         * Each time the session state becomes opened, the feed dialog is shown again.
         */
        @Override
        public void call(Session session, SessionState state,
                         Exception exception) {

            // Failed or closed states do nothing here, so the Facebook screen stays in place.
            if (state.isOpened()) {

                // Affichage du feed dialog pour publication sur le wall
                loadPublishFeedDialog();
            }
        }
    }

    /**
     * Last screen, reached after the Facebook step whatever the user chose.
     */
    private void loadFriendsCtrDialog() {
        setContentView(R.layout.share_dialog_friends_ctr);

        // On charge les animations
        final Animation popInAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_pop_in);

        // On charge les contrôles
        final LinearLayout layout = (LinearLayout) findViewById(R.id.share_dialog_root);
        // The only control here; it leads to the sponsorship screen.
        final Button ok = (Button) findViewById(R.id.dialog_ok);

        // On applique l'animation d'entrée
        layout.startAnimation(popInAnimation);

        // finish is called before startActivity; this activity still starts the next one, so it
        // leaves the back stack.
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShareDialogActivity.this.finish();
                Intent intent = new Intent(ShareDialogActivity.this, SponsorshipActivity.class);
                // The sponsorship screen opens where the user can share the sponsorship code.
                startActivity(intent);
            }
        });

        // On applique l'évènement aux boutons
        ok.setOnTouchListener(new DialogActivityCommon.ButtonPressedListener(ok));
    }
}
