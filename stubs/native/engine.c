/*
 * Stand-in for the game's native engine (libGame.so), which is not in this tree.
 * One JNI function for each native method that the Java code declares. Each prints one line,
 * "engine: <Class>.<method>(<arguments>)", through Java's System.out, so that a run shows what the
 * engine received, and returns a neutral value (0, false, an empty string). nativeGetLang returns 0,
 * a valid index of Game.languageCodes. No game logic, rendering or sound runs here.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...)
{
    char line[2048] = "engine: ";
    va_list args;
    va_start(args, format);
    vsnprintf(line + 8, sizeof line - 8, format, args);
    va_end(args);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jclass stream = (*env)->GetObjectClass(env, out);
    jstring text = (*env)->NewStringUTF(env, line);
    (*env)->CallVoidMethod(env, out,
            (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V"), text);
    (*env)->DeleteLocalRef(env, text);
    (*env)->DeleteLocalRef(env, stream);
    (*env)->DeleteLocalRef(env, out);
    (*env)->DeleteLocalRef(env, system);
}

/* A Java string as it is printed: in double quotes, or null. */
static const char *quote(JNIEnv *env, jstring value, char *buffer, size_t size)
{
    if (value == NULL) {
        snprintf(buffer, size, "null");
    } else {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        snprintf(buffer, size, "\"%s\"", chars);
        (*env)->ReleaseStringUTFChars(env, value, chars);
    }
    return buffer;
}

static jstring empty(JNIEnv *env)
{
    return (*env)->NewStringUTF(env, "");
}

#define GAME(type, name) JNIEXPORT type JNICALL Java_com_solsatra_android_ANMP_GloftIAAC_Game_##name
#define GL(type, cls, name) JNIEXPORT type JNICALL Java_com_solsatra_android_ANMP_GloftIAAC_##cls##_##name

GAME(void, nativeBonus)(JNIEnv *env, jclass c, jstring itemId, jint amount, jint type, jstring extra)
{
    char a[512], b[512];
    say(env, "Game.nativeBonus(%s, %d, %d, %s)", quote(env, itemId, a, sizeof a), amount, type,
            quote(env, extra, b, sizeof b));
}

GAME(void, nativeGameExit)(JNIEnv *env, jclass c) { say(env, "Game.nativeGameExit()"); }

GAME(jint, nativeGetAge)(JNIEnv *env, jclass c) { say(env, "Game.nativeGetAge()"); return 0; }

GAME(jstring, nativeGetAnon)(JNIEnv *env, jclass c) { say(env, "Game.nativeGetAnon()"); return empty(env); }

GAME(jint, nativeGetCOPPAStatus)(JNIEnv *env, jclass c) { say(env, "Game.nativeGetCOPPAStatus()"); return 0; }

GAME(jstring, nativeGetCreName)(JNIEnv *env, jclass c) { say(env, "Game.nativeGetCreName()"); return empty(env); }

GAME(jint, nativeGetCreType)(JNIEnv *env, jclass c) { say(env, "Game.nativeGetCreType()"); return 0; }

GAME(jstring, nativeGetFBID)(JNIEnv *env, jclass c) { say(env, "Game.nativeGetFBID()"); return empty(env); }

GAME(jstring, nativeGetGID)(JNIEnv *env, jclass c) { say(env, "Game.nativeGetGID()"); return empty(env); }

GAME(jint, nativeGetLang)(JNIEnv *env, jclass c) { say(env, "Game.nativeGetLang()"); return 0; }

GAME(void, nativeIGPClose)(JNIEnv *env, jclass c) { say(env, "Game.nativeIGPClose()"); }

GAME(void, nativeInit)(JNIEnv *env, jclass c) { say(env, "Game.nativeInit()"); }

GAME(void, nativeIntroVideoFinished)(JNIEnv *env, jclass c) { say(env, "Game.nativeIntroVideoFinished()"); }

GAME(void, nativeMessageAds)(JNIEnv *env, jclass c, jstring first, jstring second)
{
    char a[512], b[512];
    say(env, "Game.nativeMessageAds(%s, %s)", quote(env, first, a, sizeof a), quote(env, second, b, sizeof b));
}

GAME(jboolean, nativeOnKeyDown)(JNIEnv *env, jclass c, jint keyCode)
{
    say(env, "Game.nativeOnKeyDown(%d)", keyCode);
    return JNI_FALSE;
}

GAME(jboolean, nativeOnKeyUp)(JNIEnv *env, jclass c, jint keyCode)
{
    say(env, "Game.nativeOnKeyUp(%d)", keyCode);
    return JNI_FALSE;
}

GAME(void, nativeOnScreenOff)(JNIEnv *env, jclass c) { say(env, "Game.nativeOnScreenOff()"); }

GAME(void, nativeOnSwipe)(JNIEnv *env, jclass c, jint direction) { say(env, "Game.nativeOnSwipe(%d)", direction); }

GAME(void, nativeOnTouch)(JNIEnv *env, jclass c, jint action, jint x, jint y, jint pointerId)
{
    say(env, "Game.nativeOnTouch(%d, %d, %d, %d)", action, x, y, pointerId);
}

GAME(void, nativeResetTouchCount)(JNIEnv *env, jclass c) { say(env, "Game.nativeResetTouchCount()"); }

GAME(void, nativeResumeSound)(JNIEnv *env, jclass c, jint musicActive) { say(env, "Game.nativeResumeSound(%d)", musicActive); }

GAME(void, nativeSetAdsType)(JNIEnv *env, jclass c, jint type) { say(env, "Game.nativeSetAdsType(%d)", type); }

GAME(void, nativeSetContext)(JNIEnv *env, jclass c, jobject context)
{
    say(env, "Game.nativeSetContext(%s)", context == NULL ? "null" : "context");
}

GAME(void, nativeSetWatchedVideo)(JNIEnv *env, jclass c, jint watched) { say(env, "Game.nativeSetWatchedVideo(%d)", watched); }

GAME(void, nativeSplashScreen)(JNIEnv *env, jclass c, jstring value)
{
    char a[512];
    say(env, "Game.nativeSplashScreen(%s)", quote(env, value, a, sizeof a));
}

GAME(void, nativeTrackVisitWS)(JNIEnv *env, jclass c) { say(env, "Game.nativeTrackVisitWS()"); }

GAME(void, nativeWelcomeScreenClose)(JNIEnv *env, jclass c) { say(env, "Game.nativeWelcomeScreenClose()"); }

GL(void, GLRenderer, nativeInit)(JNIEnv *env, jclass c, jint width, jint height)
{
    say(env, "GLRenderer.nativeInit(%d, %d)", width, height);
}

GL(void, GLRenderer, nativeUpdate)(JNIEnv *env, jclass c) { say(env, "GLRenderer.nativeUpdate()"); }

GL(void, GLRenderer, nativeResize)(JNIEnv *env, jclass c, jint width, jint height)
{
    say(env, "GLRenderer.nativeResize(%d, %d)", width, height);
}

GL(void, GLView, nativePause)(JNIEnv *env, jclass c) { say(env, "GLView.nativePause()"); }

GL(void, GLView, nativeResume)(JNIEnv *env, jclass c) { say(env, "GLView.nativeResume()"); }

GL(void, DatePickerFragment, nativeOnDateSet)(JNIEnv *env, jclass c, jint year, jint month, jint day)
{
    say(env, "DatePickerFragment.nativeOnDateSet(%d, %d, %d)", year, month, day);
}

GL(void, DataSharing, nativeInit)(JNIEnv *env, jclass c) { say(env, "DataSharing.nativeInit()"); }

GL(void, GLUtils_SUtils, nativeSendKeyboardData)(JNIEnv *env, jclass c, jstring text)
{
    char a[1024];
    say(env, "SUtils.nativeSendKeyboardData(%s)", quote(env, text, a, sizeof a));
}

GL(void, PushNotification_SimplifiedAndroidUtils, nativeSendRegistrationData)(JNIEnv *env, jclass c, jstring id)
{
    char a[1024];
    say(env, "SimplifiedAndroidUtils.nativeSendRegistrationData(%s)", quote(env, id, a, sizeof a));
}

GL(void, SplashScreenActivity, nativeNotifyPopupIsGoingToShow)(JNIEnv *env, jclass c)
{
    say(env, "SplashScreenActivity.nativeNotifyPopupIsGoingToShow()");
}

JNIEXPORT void JNICALL Java_com_solsatra_GLSocialLib_PlatformAndroid_nativeInit(JNIEnv *env, jclass c)
{
    say(env, "PlatformAndroid.nativeInit()");
}
