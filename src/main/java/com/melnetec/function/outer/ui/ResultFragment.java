/*
 * Fragment that fills a result screen for the operation given by the AdType argument, using device
 * readings (free storage, free memory, running processes, battery level) or random numbers, then
 * drives an ad-backed sequence. initViews loads banner, native and splash ads and starts a title
 * countdown, and that countdown ends by clicking the title. That click plays a loading animation,
 * waits for the splash result from a one-slot replay relay and shows it, then calls showResult.
 * showResult waits up to six seconds on a second relay for an interstitial, then showCountdown
 * reveals a close button. onInitArguments must run before initViews, because it creates the relays
 * and the CompositeDisposable that the ad loads and Rx chains use.
 */
package com.melnetec.function.outer.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.ads.core.AdConfig;
import com.ads.core.AdListenerAdapter;
import com.ads.core.AdLoader;
import com.ads.core.AdSlot;
import com.ads.core.AdView;
import com.jakewharton.rxrelay3.Relay;
import com.jakewharton.rxrelay3.ReplayRelay;
import com.supermagnifying.glass.R;

import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.ui.base.BaseBindingDelegate;

import app.boot.AdType;
import app.boot.InstalledAppsLoader;

import app.common.Optional;

import app.core.ThreadUtils;

import app.databinding.LottieCardBinding;

import app.format.LongTextCodec;

import app.util.ScreenUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import keepalive.ui.ToastHelper;

import util.SpannableBuilder;

import widget.ToastView;

/**
 * The inherited binding field is checked for null in every timer tick, ad callback and Rx step,
 * because all of these can fire after the views are gone.
 */
public class ResultFragment extends BaseBindingDelegate<LottieCardBinding> {

    public static final String TAG = ResultFragment.class.getSimpleName();
    /**
     * Argument key for the Serializable AdType. If it is missing or null, onInitArguments finishes
     * the host activity.
     */
    public static final String ARG_TYPE = LongTextCodec.toText(-14906637957449L);

    public Bundle args;
    public CompositeDisposable disposable;
    /**
     * Keeps only the latest splash outcome: a loader on success, or an empty Optional on failure
     * or when there is no activity. Because it replays, startLoadingFlow still gets a result that
     * arrived before it subscribed.
     */
    public Relay<Optional<AdLoader>> splashAdObserver;
    /**
     * Same one-slot replay for the interstitial. It can be pushed several times (after a splash
     * failure, a splash show and a splash close), and only the last value is kept.
     */
    public Relay<Optional<AdLoader>> interstitialAdObserver;
    /**
     * Lottie raw resource chosen per type in initViews. The loading animation plays it first and
     * the result animation plays it again.
     */
    public int animationRes;
    /**
     * String resource for the overlay toast. showToast adds the overlay only when this is greater
     * than zero, so an unset 0 skips it.
     */
    public int messageRes;
    /**
     * Button text for the title. If it stays null (unknown type), initViews neither sets it nor
     * starts the countdown, so no automatic click happens.
     */
    public String title;
    public String subtitle;
    public String footerText;
    /**
     * Runs 3100 ms with 1000 ms ticks. remaining starts at 2, so the first tick shows 2 and the
     * second shows 1. Once remaining is 0, later ticks leave the text alone.
     */
    public CountDownTimer countdownTimer = new CountDownTimer(3100, 1000) {
        private int remaining = 2;

        @Override
        public void onTick(long millisUntilFinished) {
            // Timers keep running past view destruction, so each callback bails out when the
            // activity is going away or the views are gone.
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || binding == null) {
                return;
            }
            if (remaining > 0) {
                binding.titleText.setText(String.format(
                    Locale.CHINESE,
                    LongTextCodec.toText(-14850803382601L),
                    title,
                    remaining--
                ));
            }
        }

        @Override
        public void onFinish() {
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || binding == null) {
                return;
            }
            binding.titleText.setText(title);
            // Triggers the titleText listener, onResultClick, so the loading flow starts even if
            // the user never taps.
            binding.titleText.performClick();
        }
    };
  
    /**
     * Counts down in textOne, then hides it and shows imageTwo, whose click finishes the activity.
     * Integer division truncates, so 2999 ms shows as 2.
     */
    public CountDownTimer animationTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || binding == null) {
                return;
            }
            binding.textOne.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || binding == null) {
                return;
            }
            binding.textOne.setVisibility(View.GONE);
            binding.imageTwo.setVisibility(View.VISIBLE);
        }
    };
   
    /**
     * Callers must put an AdType under ARG_TYPE in the bundle.
     */
    public static ResultFragment newInstance(Bundle bundle) {
        ResultFragment fragment = new ResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onInitArguments() {
        args = getArguments();
        // adType is an inherited field. loadSplashAd, loadInterstitialAd, loadBannerAd and
        // loadNativeAd pass its getType() as the config name when it is set.
        adType = (AdType) args.getSerializable(ARG_TYPE);
        if (adType == null) {
            // Finishing does not stop this method, so the relays and the bag below are still
            // created.
            getActivity().finish();
        }
        disposable = new CompositeDisposable();
        // Size 1 makes the relay replay only the newest value to each later subscriber.
        splashAdObserver = ReplayRelay.createWithSize(1);
        interstitialAdObserver = ReplayRelay.createWithSize(1);
    }

    @Override
    public LottieCardBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return LottieCardBinding.inflate(inflater, container, false);
    }

    @Override
    public void initViews() {
        // The three ad loads start before the per-type branch, so the splash request is in flight
        // while the texts are built. Its result waits in splashAdObserver until startLoadingFlow
        // asks for it.
        setupImageView(binding.imageOne);
        LongTextCodec.toText(-14928112793929L);
        loadSplashAd();
        loadNativeAd();
        loadBannerAd();
        // Each branch sets animationRes, title, messageRes, subtitle and footerText, and fills
        // textTwo and textFour.
        if (adType == AdType.STORAGE) {
            // Returns a percentage. For example, 30 GB free of 120 GB gives 25.0, which falls in
            // the middle branch below.
            double freePercent = getFreeStoragePercent();
            String middleText;
            String lastText;
            // Three bands: at least 50, below 20, and 20 up to just under 50.
            if (freePercent >= 50.0) {
                middleText = LongTextCodec.toText(-17109956180297L);
                lastText = LongTextCodec.toText(-17182970624329L);
            } else if (freePercent < 20.0) {
                middleText = LongTextCodec.toText(-17208740428105L);
                lastText = LongTextCodec.toText(-17277459904841L);
            } else {
                middleText = LongTextCodec.toText(-17311819643209L);
                lastText = LongTextCodec.toText(-17371949185353L);
            }
            SpannableBuilder.of(binding.textTwo).append(middleText)
                .append(LongTextCodec.toText(-17402013956425L))
                .append(lastText).apply();
            animationRes = R.raw.anim_storage;
            title = getResources().getString(R.string.button_storage);
            messageRes = R.string.toast_storage;
            subtitle = LongTextCodec.toText(-17410603891017L);
            footerText = LongTextCodec.toText(-17440668662089L);
            // textFour carries a random figure from getSpaceText (21 to 97 plus a suffix) and uses
            // the secondary highlight color.
            SpannableBuilder.of(binding.textFour).append(LongTextCodec.toText(-17560927746377L))
                .append(getSpaceText())
                .color(getResources().getColor(R.color.highlight_secondary))
                .append(LongTextCodec.toText(-17578107615561L)).apply();
        } else if (adType == AdType.MEMORY) {
            // Fraction from 0 to 1. For example, 1.5 GB free of 6 GB gives 0.25. That is above 0.2
            // and at most 0.5, so the middle texts are chosen.
            double ratio = getAvailableMemoryRatio();
            String middleText;
            String lastText;
            if (ratio <= 0.2) {
                middleText = LongTextCodec.toText(-16212308015433L);
                lastText = LongTextCodec.toText(-16281027492169L);
            } else if (ratio > 0.5) {
                middleText = LongTextCodec.toText(-16306797295945L);
                lastText = LongTextCodec.toText(-16375516772681L);
            } else {
                middleText = LongTextCodec.toText(-16409876511049L);
                lastText = LongTextCodec.toText(-16478595987785L);
            }
            SpannableBuilder.of(binding.textTwo)
                .append(middleText)
                .append(LongTextCodec.toText(-16508660758857L))
                .append(lastText)
                .apply();
            animationRes = R.raw.anim_memory;
            title = getResources().getString(R.string.button_boost);
            messageRes = R.string.toast_memory;
            subtitle = LongTextCodec.toText(-16517250693449L);
            footerText = LongTextCodec.toText(-16547315464521L);
            SpannableBuilder.of(binding.textFour).append(LongTextCodec.toText(-16667574548809L)).apply();
        } else if (adType == AdType.INDEX) {
            SpannableBuilder.of(binding.textTwo)
                .append(LongTextCodec.toText(-18187992971593L))
                .append(LongTextCodec.toText(-18218057742665L))
                .append(LongTextCodec.toText(-18226647677257L))
                .apply();
            animationRes = R.raw.anim_range;
            title = getResources().getString(R.string.button_apps);
            messageRes = R.string.toast_range;
            subtitle = LongTextCodec.toText(-18261007415625L);
            footerText = LongTextCodec.toText(-18291072186697L);
            // The index shown is random, from 1 to 5, via randomIndexText.
            SpannableBuilder.of(binding.textFour).append(LongTextCodec.toText(-18415626238281L))
                .append(LongTextCodec.toText(-18449985976649L))
                .append(randomIndexText())
                .color(getResources().getColor(R.color.highlight_secondary))
                .append(LongTextCodec.toText(-18475755780425L)).apply();
        } else if (adType == AdType.BOOST) {
            // Reads a caller-supplied string from the arguments, falling back to a default when
            // the key is absent.
            String middleText = args.getString(LongTextCodec.toText(-14966767499593L), LongTextCodec.toText(-15018307107145L));
            SpannableBuilder.of(binding.textTwo).append(LongTextCodec.toText(-15031192009033L))
                .append(middleText).append(LongTextCodec.toText(-15065551747401L))
                .append(LongTextCodec.toText(-15091321551177L))
                .color(getResources().getColor(R.color.highlight_primary))
                .append(LongTextCodec.toText(-15112796387657L)).apply();
            animationRes = R.raw.anim_boost;
            title = getResources().getString(R.string.button_boost);
            messageRes = R.string.toast_boost;
            subtitle = LongTextCodec.toText(-15151451093321L);
            footerText = LongTextCodec.toText(-15190105798985L);
            SpannableBuilder.of(binding.textFour).append(LongTextCodec.toText(-15310364883273L))
                .append(getSpaceText())
                .color(getResources().getColor(R.color.highlight_secondary))
                .append(LongTextCodec.toText(-15349019588937L)).apply();
        } else if (adType == AdType.CLEAN) {
            // The count text also comes from the arguments, with a default when the caller did not
            // provide it.
            String countText = args.getString(LongTextCodec.toText(-15370494425417L),
                LongTextCodec.toText(-15422034032969L));
            SpannableBuilder.of(binding.textTwo).append(LongTextCodec.toText(-15434918934857L))
                .append(countText).append(LongTextCodec.toText(-15469278673225L)).apply();
            animationRes = R.raw.anim_clean;
            title = getResources().getString(R.string.button_boost);
            messageRes = R.string.toast_clean;
            subtitle = LongTextCodec.toText(-15529408215369L);
            footerText = LongTextCodec.toText(-15568062921033L);
            SpannableBuilder.of(binding.textFour).append(LongTextCodec.toText(-15688322005321L))
                .append(getSpaceText())
                .color(getResources().getColor(R.color.highlight_secondary))
                .append(LongTextCodec.toText(-15726976710985L)).apply();
        } else if (adType == AdType.APPS) {
            // A random installed-app label and the live process count. For example, 15 processes
            // falls in the middle band (11 to 20), and 21 or more takes the last band.
            String appName = InstalledAppsLoader.getInstance().pickRandomAppLabel();
            int runningCount = getRunningProcessCount();
            String middleText;
            String lastText;
            if (runningCount <= 10) {
                middleText = LongTextCodec.toText(-16723409123657L);
                lastText = LongTextCodec.toText(-16749178927433L);
            } else if (runningCount <= 20) {
                middleText = LongTextCodec.toText(-16774948731209L);
                lastText = LongTextCodec.toText(-16800718534985L);
            } else {
                middleText = LongTextCodec.toText(-16830783306057L);
                lastText = LongTextCodec.toText(-16865143044425L);
            }
            SpannableBuilder.of(binding.textTwo).append(appName)
                .color(getResources().getColor(R.color.highlight_primary))
                .append(middleText).append(LongTextCodec.toText(-16899502782793L))
                .append(lastText).apply();
            animationRes = R.raw.anim_apps;
            title = getResources().getString(R.string.button_apps);
            messageRes = R.string.toast_apps;
            subtitle = LongTextCodec.toText(-16908092717385L);
            footerText = LongTextCodec.toText(-16938157488457L);
            SpannableBuilder.of(binding.textFour).append(LongTextCodec.toText(-17041236703561L))
                .apply();
        } else if (adType == AdType.SCORE) {
            SpannableBuilder.of(binding.textTwo)
                .append(LongTextCodec.toText(-17599582452041L))
                .append(LongTextCodec.toText(-17633942190409L))
                .append(LongTextCodec.toText(-17642532125001L))
                .apply();
            animationRes = R.raw.anim_score;
            title = getResources().getString(R.string.button_score);
            messageRes = R.string.toast_score;
            subtitle = LongTextCodec.toText(-17676891863369L);
            footerText = LongTextCodec.toText(-17715546569033L);
            // The score shown comes from randomScoreText, 90 to 97.
            SpannableBuilder.of(binding.textFour).append(LongTextCodec.toText(-17818625784137L))
                .append(randomScoreText())
                .color(getResources().getColor(R.color.highlight_secondary))
                .append(LongTextCodec.toText(-17865870424393L)).apply();
        } else if (adType == AdType.RANGE) {
            SpannableBuilder.of(binding.textTwo)
                .append(LongTextCodec.toText(-17874460358985L))
                .append(LongTextCodec.toText(-17904525130057L))
                .append(LongTextCodec.toText(-17913115064649L))
                .apply();
            animationRes = R.raw.anim_range;
            title = getResources().getString(R.string.button_score);
            messageRes = R.string.toast_range;
            subtitle = LongTextCodec.toText(-17947474803017L);
            footerText = LongTextCodec.toText(-17977539574089L);
            // The range figure comes from randomRangeText, 20 to 49.
            SpannableBuilder.of(binding.textFour).append(LongTextCodec.toText(-18102093625673L))
                .append(LongTextCodec.toText(-18136453364041L))
                .append(randomRangeText())
                .color(getResources().getColor(R.color.highlight_secondary))
                .append(LongTextCodec.toText(-18162223167817L)).apply();
        } else if (adType == AdType.BATTERY || adType == AdType.BATTERY_SAVER) {
            // Both battery types share this branch. For example, 80 picks the high title and 75
            // picks the low one, with the threshold at 76.
            int level = getBatteryLevel();
            String middleText;
            String lastText;
            if (level >= 76) {
                middleText = LongTextCodec.toText(-15748451547465L);
                lastText = LongTextCodec.toText(-15808581089609L);
                title = getResources().getString(R.string.button_battery_high);
            } else {
                middleText = LongTextCodec.toText(-15847235795273L);
                lastText = LongTextCodec.toText(-15907365337417L);
                title = getResources().getString(R.string.button_battery_low);
            }
            SpannableBuilder.of(binding.textTwo).append(LongTextCodec.toText(-15941725075785L))
                .append(String.valueOf(level))
                .color(getResources().getColor(R.color.highlight_primary))
                .append(LongTextCodec.toText(-15971789846857L))
                .append(LongTextCodec.toText(-15980379781449L))
                .append(middleText).append(LongTextCodec.toText(-15988969716041L))
                .append(lastText).apply();
            animationRes = R.raw.anim_battery;
            messageRes = R.string.toast_battery;
            subtitle = LongTextCodec.toText(-15997559650633L);
            footerText = LongTextCodec.toText(-16027624421705L);
            SpannableBuilder.of(binding.textFour).append(LongTextCodec.toText(-16152178473289L))
                .append(randomPercentText())
                .color(getResources().getColor(R.color.highlight_secondary))
                .append(LongTextCodec.toText(-16203718080841L)).apply();
        } else {
            // Any other type closes the screen. title stays null here, so the countdown below is
            // skipped.
            getActivity().finish();
        }
        if (!TextUtils.isEmpty(title)) {
            binding.titleText.setText(title);
            countdownTimer.start();
        }
        binding.imageOne.setOnClickListener(view -> {
            onCancelClick(view);
        });
        // A tap on the title, or the countdown's performClick, starts the loading flow through
        // onResultClick.
        binding.titleText.setOnClickListener(view -> {
            onResultClick(view);
        });
        binding.imageTwo.setOnClickListener(view -> {
            onCloseClick(view);
        });
    }

    private void onCloseClick(View view) {
        Activity fromActivity = getActivity();
        if (fromActivity != null) {
            fromActivity.finish();
        }
    }

    private void onCancelClick(View view) {
        Activity fromActivity = getActivity();
        if (fromActivity != null) {
            fromActivity.finish();
        }
    }

    /**
     * Cancelling the countdown first stops its onFinish from calling performClick and starting a
     * second loading flow after a manual tap.
     */
    private void onResultClick(View view) {
        new StringBuilder().append(LongTextCodec.toText(-19884505053513L)).append(TAG);
        LongTextCodec.toText(-19923159759177L);
        countdownTimer.cancel();
        startLoadingFlow();
    }

    @Override
    public void onDestroyView() {
        // Stops both Lottie views before the base class tears the view down.
        if (binding.animationOne.isAnimating()) {
            binding.animationOne.cancelAnimation();
        }
        if (binding.animationTwo.isAnimating()) {
            binding.animationTwo.cancelAnimation();
        }
        super.onDestroyView();
        new StringBuilder().append(LongTextCodec.toText(-19171540482377L)).append(TAG);
        LongTextCodec.toText(-19210195188041L);
    }

    /**
     * Always pushes one outcome into splashAdObserver when a callback arrives, or at once when
     * there is no activity. This means startLoadingFlow's wait ends as soon as either happens.
     */
    public final void loadSplashAd() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AdLoader loader = new AdLoader(activity, new AdSlot());
            AdConfig.AdConfigBuilder configBuilder = new AdConfig.AdConfigBuilder()
                    .setId(LongTextCodec.toText(-18501525584201L));
            if (adType != null) {
                configBuilder.setName(adType.getType());
            }
            loader.loadAd(configBuilder.build(), new AdListenerAdapter() {
                @Override
                public void onAdLoaded() {
                    new StringBuilder().append(LongTextCodec.toText(-14369767045449L)).append(ResultFragment.TAG);
                    LongTextCodec.toText(-14408421751113L);
                    getSplashAdObserver(ResultFragment.this).accept(Optional.ofNullable(loader));
                }

                @Override
                public void onLoadFailed(String errorMessage) {
                    new StringBuilder().append(LongTextCodec.toText(-14459961358665L)).append(ResultFragment.TAG);
                    LongTextCodec.toText(-14498616064329L);
                    getSplashAdObserver(ResultFragment.this).accept(Optional.empty());
                    // When the splash fails, the interstitial load starts here. On success it
                    // starts only from the splash shown and closed callbacks.
                    triggerInterstitialAd(ResultFragment.this);
                }
            });
        } else {
            splashAdObserver.accept(Optional.empty());
        }
    }

    /**
     * When binding is null, nothing is pushed. showResult's six-second timeout then supplies the
     * empty result.
     */
    public final void loadInterstitialAd() {
        if (binding == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AdLoader loader = new AdLoader(activity, new AdSlot());
            AdConfig.AdConfigBuilder configBuilder = new AdConfig.AdConfigBuilder()
                    .setId(LongTextCodec.toText(-18553065191753L));
            if (adType != null) {
                configBuilder.setName(adType.getType());
            }
            loader.loadAd(configBuilder.build(), new AdListenerAdapter() {
                @Override
                public void onAdLoaded() {
                    new StringBuilder().append(LongTextCodec.toText(-14532975802697L)).append(ResultFragment.TAG);
                    LongTextCodec.toText(-14571630508361L);
                    // A later load overwrites the earlier one in the replay slot, so showResult
                    // uses the newest loader.
                    getInterstitialAdObserver(ResultFragment.this).accept(Optional.ofNullable(loader));
                }

                @Override
                public void onLoadFailed(String errorMessage) {
                    new StringBuilder().append(LongTextCodec.toText(-14631760050505L)).append(ResultFragment.TAG);
                    LongTextCodec.toText(-14670414756169L);
                    getInterstitialAdObserver(ResultFragment.this).accept(Optional.empty());
                }
            });
        } else {
            interstitialAdObserver.accept(Optional.empty());
        }
    }

    /**
     * The splash step has finished, whether it showed an ad or was skipped.
     */
    private void onSplashDone() throws Throwable {
        new StringBuilder().append(LongTextCodec.toText(-19691231525193L)).append(TAG);
        LongTextCodec.toText(-19729886230857L);
        showResult();
    }

    /**
     * Errors, such as the missing-binding error from startLoadingAnimation, still go on to
     * showResult, which itself returns when binding is null.
     */
    private void onSplashError(Throwable throwable) throws Throwable {
        showResult();
    }

    /**
     * An interstitial failure still leads to the close countdown, so the user is not left without
     * a way out.
     */
    private void onInterstitialError(Throwable throwable) throws Throwable {
        new StringBuilder().append(LongTextCodec.toText(-19351929108809L)).append(TAG);
        showCountdown();
    }

    /**
     * Completes right after starting playback and does not wait for the animation to end. The
     * splash wait therefore overlaps the animation.
     */
    private void startLoadingAnimation(CompletableEmitter emitter) throws Throwable {
        new StringBuilder().append(LongTextCodec.toText(-19502252964169L)).append(TAG);
        LongTextCodec.toText(-19540907669833L);
        if (binding == null) {
            // Signals an error instead of completing, so the chain goes to onSplashError.
            emitter.onError(new NullPointerException(LongTextCodec.toText(-19618217081161L)));
            return;
        }
        binding.imageOne.setVisibility(View.INVISIBLE);
        binding.layoutTwo.setVisibility(View.INVISIBLE);
        binding.animationOne.setVisibility(View.VISIBLE);
        binding.animationOne.setAnimation(animationRes);
        binding.animationOne.playAnimation();
        emitter.onComplete();
    }

    public final void showResult() {
        if (binding == null) {
            return;
        }
        binding.animationOne.cancelAnimation();
        binding.animationOne.setVisibility(View.GONE);
        binding.linearContainer.setVisibility(View.VISIBLE);
        binding.textThree.setText(subtitle + LongTextCodec.toText(-18866597804361L));
        // adjustAdHeight then runs on every layout pass, sizing roundLayout before
        // showInterstitialAd places an ad in it.
        binding.roundLayout.getViewTreeObserver().addOnGlobalLayoutListener(this::adjustAdHeight);
        binding.animationTwo.setAnimation(animationRes);
        binding.animationTwo.playAnimation();
        
        // Wait at most six seconds for the interstitial ad, then continue without it.
        // Held in the bag so onDestroy cancels the wait and the ad step.
        disposable.add(interstitialAdObserver.first(Optional.empty())
            .timeout(6000, TimeUnit.MILLISECONDS, Single.just(Optional.empty()))
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable(optional -> showInterstitialAd(optional))
            .subscribe(() -> showCountdown(), throwable -> onInterstitialError(throwable)));
    }

    /**
     * Static accessors let the anonymous ad listeners reach this fragment's relays and methods.
     */
    public static Relay<Optional<AdLoader>> getSplashAdObserver(ResultFragment fragment) {
        return fragment.splashAdObserver;
    }

    public static Relay<Optional<AdLoader>> getInterstitialAdObserver(ResultFragment fragment) {
        return fragment.interstitialAdObserver;
    }

    public static void triggerInterstitialAd(ResultFragment fragment) {
        fragment.loadInterstitialAd();
    }

    /**
     * Resolves at once when there is no loader or the activity is finishing. Otherwise it
     * completes only when showAdWithCallback's listener calls the emitter.
     */
    private Completable showSplashAd(Optional optional) throws Throwable {
        new StringBuilder().append(LongTextCodec.toText(-19781425838409L)).append(TAG);
        LongTextCodec.toText(-19820080544073L);
        AdLoader loader = (AdLoader) optional.orElse(null);
        Activity activity = getActivity();
        return loader == null || activity == null || activity.isDestroyed() || activity.isFinishing() 
            ? Completable.complete() 
            : Completable.create(emitter -> showAdWithCallback(loader, activity, emitter));
    }

    private void showAdWithCallback(AdLoader adLoader, Activity fromActivity, CompletableEmitter emitter) throws Throwable {
        // Click and close both complete the emitter. RxJava ignores any completion after the
        // first, so a click followed by a close is harmless.
        adLoader.showAd(fromActivity, null, new AdListenerAdapter() {
            @Override
            public void onAdClicked(String adId, String adCodeId) {
                emitter.onComplete();
            }

            @Override
            public void onAdShown() {
                // Showing the splash starts the interstitial load, and one second later showToast
                // adds its overlay.
                triggerInterstitialAd(ResultFragment.this);
                ThreadUtils.postToMainDelayed(() -> showToastFor(ResultFragment.this), 1000);
            }

            @Override
            public void onAdClosed() {
                // Starts another interstitial load on close, replacing the earlier slot value once
                // it arrives.
                triggerInterstitialAd(ResultFragment.this);
                emitter.onComplete();
            }
        });
    }

    /**
     * The result animation is stopped before deciding, so it ends whether or not an ad follows.
     */
    private Completable showInterstitialAd(Optional optional) throws Throwable {
        if (binding != null) {
            binding.animationTwo.cancelAnimation();
            binding.animationTwo.setVisibility(View.GONE);
        }
        new StringBuilder().append(LongTextCodec.toText(-19390583814473L)).append(TAG);
        LongTextCodec.toText(-19429238520137L);
        AdLoader loader = (AdLoader) optional.orElse(null);
        Activity activity = getActivity();
        return loader == null || activity == null || activity.isDestroyed() || activity.isFinishing() 
            ? Completable.complete() 
            : Completable.create(emitter -> showAdAndComplete(loader, activity, emitter));
    }

    /**
     * The ad is drawn into roundLayout. Its completion, from a click or a close, leads on to
     * showCountdown.
     */
    private void showAdAndComplete(AdLoader adLoader, Activity fromActivity, CompletableEmitter emitter) throws Throwable {
        if (binding == null) {
            emitter.onComplete();
            return;
        }
        adLoader.showAd(fromActivity, new AdView.AdViewBuilder().setView(binding.roundLayout).build(), 
            new AdListenerAdapter() {
                private void updateSubtitle() {
                    if (binding != null) {
                        binding.textThree.setText(getSubtitle(ResultFragment.this) + LongTextCodec.toText(-14833623513417L));
                    }
                }

                @Override
                public void onAdClicked(String adId, String adCodeId) {
                    emitter.onComplete();
                }

                @Override
                public void onAdShown() {
                    // Two seconds after the ad appears, the subtitle text is rewritten, guarded
                    // again because the view may be gone by then.
                    ThreadUtils.postToMainDelayed(() -> updateSubtitle(), 2000);
                }

                @Override
                public void onAdClosed() {
                    new StringBuilder().append(LongTextCodec.toText(-14713364429129L)).append(ResultFragment.TAG);
                    LongTextCodec.toText(-14752019134793L);
                    emitter.onComplete();
                }
            }
        );
    }

    public static void showToastFor(ResultFragment fragment) {
        fragment.showToast();
    }

    public final void loadBannerAd() {
        Activity activity = getActivity();
        if (activity != null) {
            AdLoader loader = new AdLoader(activity, new AdSlot());
            AdConfig.AdConfigBuilder configBuilder = new AdConfig.AdConfigBuilder()
                    .setId(LongTextCodec.toText(-18686209177929L));
            // For example, a 1080 px screen gives 1070 px wide and 1070 / 6 = 178 px tall, using
            // integer division.
            int screenWidth = ScreenUtil.getScreenWidth() - 10;
            configBuilder.setSize(screenWidth, screenWidth / 6);
            if (adType != null) {
                configBuilder.setName(adType.getType());
            }
            loader.loadAd(configBuilder.build(), new AdListenerAdapter() {
                @Override
                public void onAdLoaded() {
                    if (activity != null && binding != null) {
                        binding.frameOne.setVisibility(View.VISIBLE);
                        // The same listener is passed back to showAd, so show events reach this
                        // adapter as well. frameOne becomes visible only once an ad has loaded.
                        loader.showAd(activity, new AdView.AdViewBuilder().setView(binding.frameOne).build(), this);
                    }
                }
            });
        }
    }

    public final void loadNativeAd() {
        Activity activity = getActivity();
        if (activity != null) {
            AdLoader loader = new AdLoader(activity, new AdSlot());
            AdConfig.AdConfigBuilder configBuilder = new AdConfig.AdConfigBuilder()
                    .setId(LongTextCodec.toText(-18613194733897L))
                    .setSize(ScreenUtil.getScreenWidth() - 32, 0);
            if (adType != null) {
                configBuilder.setName(adType.getType());
            }
            loader.loadAd(configBuilder.build(), new AdListenerAdapter() {
                @Override
                public void onAdLoaded() {
                    if (activity != null && binding != null) {
                        loader.showAd(activity, new AdView.AdViewBuilder().setView(binding.frameTwo).build(), this);
                    }
                }
            });
        }
    }

    // Keeps the ad container at a 9:16 aspect ratio.
    private void adjustAdHeight() {
        // Width is 0 before the first measure, and scaling then would set height 0. For example,
        // width 900 gives 900 * 16 / 9 = 1600.
        if (binding != null && binding.roundLayout.getWidth() != 0) {
            binding.roundLayout.getLayoutParams().height = binding.roundLayout.getWidth() * 16 / 9;
        }
    }

    public final String randomPercentText() {
        // nextInt(8) gives 0 to 7, so the result is 90 to 97.
        return String.valueOf(new Random().nextInt(8) + 90);
    }

    public final String randomScoreText() {
        return String.valueOf(new Random().nextInt(8) + 90);
    }

    public final String randomRangeText() {
        Random random = new Random();
        // nextInt(30) + 20 gives 20 to 49, formatted with a Chinese locale.
        return String.format(Locale.CHINESE, LongTextCodec.toText(-19128590809417L), 
            random.nextInt(30) + 20);
    }

    public final String randomIndexText() {
        Random random = new Random();
        // nextInt(5) + 1 gives 1 to 5.
        return String.format(Locale.CHINESE, LongTextCodec.toText(-19150065645897L), 
            random.nextInt(5) + 1);
    }

    public final double getFreeStoragePercent() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The cast makes the division floating-point. For example, 32e9 free of 128e9 total gives
        // 25.0.
        return (double) statFs.getAvailableBytes() / statFs.getTotalBytes() * 100;
    }

    public final double getAvailableMemoryRatio() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getContext()
                .getSystemService(LongTextCodec.toText(-19038396496201L));
        activityManager.getMemoryInfo(memoryInfo);
        // Dividing by a float keeps the fraction. Long division would truncate, for example 2e9 /
        // 8e9 to 0 instead of 0.25.
        return memoryInfo.availMem / (float) memoryInfo.totalMem;
    }

    public final int getRunningProcessCount() {
        ActivityManager activityManager = (ActivityManager) getContext()
                .getSystemService(LongTextCodec.toText(-19077051201865L));
        // The count feeds the APPS bands in initViews.
        return activityManager.getRunningAppProcesses().size();
    }

    public final String getSpaceText() {
        // nextInt(77) + 21 gives 21 to 97, followed by a suffix.
        return (new Random().nextInt(77) + 21) + LongTextCodec.toText(-19115705907529L);
    }

    public static String getSubtitle(ResultFragment fragment) {
        return fragment.subtitle;
    }

    public static String getTitle(ResultFragment fragment) {
        return fragment.title;
    }

    public final int getBatteryLevel() {
        // The level feeds the 76 threshold in initViews.
        BatteryManager batteryManager = (BatteryManager) getContext()
                .getSystemService(LongTextCodec.toText(-18973971986761L));
        // The remaining charge in percent.
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public final void showToast() {
        // The top activity may be the ad screen rather than this fragment's host, so the overlay
        // is added there under that activity's own lifecycle checks.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null && activity.getWindow() != null && !activity.isDestroyed() 
                && !activity.isFinishing() && messageRes > 0) {
            new StringBuilder().append(LongTextCodec.toText(-18784993425737L)).append(TAG);
            LongTextCodec.toText(-18823648131401L);
            Context context = activity.getApplicationContext();
            ToastView toastView = new ToastView(context);
            toastView.setContent(context.getResources().getString(messageRes));
            ((ViewGroup) activity.getWindow().findViewById(android.R.id.content))
                .addView(toastView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Runs even when the overlay guard fails, so footerText is always handed to ToastHelper.
        ToastHelper.showToast(0, footerText);
    }

    public final void startLoadingFlow() {
        // Order: loading animation, then the first splash outcome (replayed if it is already
        // loaded), then the splash show, then onSplashDone and showResult. Adding it to the bag
        // lets onDestroy cut the chain.
        disposable.add(createLoadingObservable()
            .andThen(splashAdObserver.first(Optional.empty()))
            .flatMapCompletable(optional -> showSplashAd(optional))
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(() -> onSplashDone(), 
                throwable -> onSplashError(throwable)));
    }

    public final Completable createLoadingObservable() {
        // Deferred, so startLoadingAnimation runs only when startLoadingFlow subscribes.
        return Completable.create(this::startLoadingAnimation);
    }

    public final void showCountdown() {
        new StringBuilder().append(LongTextCodec.toText(-18883777673545L)).append(TAG);
        LongTextCodec.toText(-18922432379209L);
        if (binding == null) {
            return;
        }
        // Swaps the result container for layoutThree and starts animationTimer, which ends by
        // showing the close button.
        binding.linearContainer.setVisibility(View.GONE);
        binding.layoutThree.setVisibility(View.VISIBLE);
        animationTimer.start();
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            // Disposing before super stops pending ad waits from calling showResult or
            // showCountdown after destruction.
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
        new StringBuilder().append(LongTextCodec.toText(-19270324730185L)).append(TAG);
        LongTextCodec.toText(-19308979435849L);
    }
}
