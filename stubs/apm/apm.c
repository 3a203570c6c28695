/*
 * Stand-in for the native "apm" library that me.ele.wp.apfanswers.internal.ApmLogger loads (libapm.so): a small
 * working replacement written from the Java side's calls, not the original library.
 * Events handed to writeLog are appended, one a line, to the file "_<process>" in the folder that initNative names.
 * Once the upload interval has passed (at once in debug mode), that file becomes the batch "_<process>.<seq>", and
 * every batch not in flight is handed to ApmLogger.uploadData as "[e1,e2," with its event count and seq.
 * onUploadSuccess deletes the batch; onUploadFailed keeps it for the next round.
 */
#include <jni.h>
#include <dirent.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define MAX_FLIGHT 64

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char folder[1024];
static char name[256];
static int interval = 30;
static int debug;
static int next_seq;
static time_t last_upload;
static int in_flight[MAX_FLIGHT];
static int flights;

static void batch_path(char *out, size_t size, int seq) {
    snprintf(out, size, "%s/%s.%d", folder, name, seq);
}

static int flying(int seq) {
    for (int i = 0; i < flights; i++) {
        if (in_flight[i] == seq) return 1;
    }
    return 0;
}

static void land(int seq) {
    for (int i = 0; i < flights; i++) {
        if (in_flight[i] == seq) {
            in_flight[i] = in_flight[--flights];
            return;
        }
    }
}

/* Reads a batch into "[" + its lines joined; returns the event count, or -1. */
static int read_batch(const char *path, char **data) {
    FILE *f = fopen(path, "r");
    if (!f) return -1;
    fseek(f, 0, SEEK_END);
    long size = ftell(f);
    fseek(f, 0, SEEK_SET);
    char *buf = malloc(size + 2);
    int count = 0;
    long n = 0;
    int c;
    buf[n++] = '[';
    while ((c = fgetc(f)) != EOF) {
        if (c == '\n') count++;
        else buf[n++] = (char) c;
    }
    buf[n] = 0;
    fclose(f);
    *data = buf;
    return count;
}

static void upload_batches(JNIEnv *env, jobject logger) {
    DIR *d = opendir(folder);
    if (!d) return;
    jmethodID upload = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, logger), "uploadData", "(ZLjava/lang/String;II)V");
    size_t prefix = strlen(name);
    struct dirent *e;
    while ((e = readdir(d)) != NULL) {
        if (strncmp(e->d_name, name, prefix) != 0 || e->d_name[prefix] != '.') continue;
        int seq = atoi(e->d_name + prefix + 1);
        if (flying(seq) || flights == MAX_FLIGHT) continue;
        char path[1400];
        batch_path(path, sizeof path, seq);
        char *data;
        int count = read_batch(path, &data);
        if (count <= 0) continue;
        in_flight[flights++] = seq;
        jstring text = (*env)->NewStringUTF(env, data);
        free(data);
        (*env)->CallVoidMethod(env, logger, upload, JNI_FALSE, text, count, seq);
        (*env)->DeleteLocalRef(env, text);
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    }
    closedir(d);
}

JNIEXPORT void JNICALL Java_me_ele_wp_apfanswers_internal_ApmLogger_nativeDebugEnable(JNIEnv *env, jclass cls, jboolean on) {
    debug = on;
}

JNIEXPORT void JNICALL Java_me_ele_wp_apfanswers_internal_ApmLogger_nativeUploadInterval(JNIEnv *env, jclass cls, jint seconds) {
    if (seconds > 0) interval = seconds;
}

JNIEXPORT void JNICALL Java_me_ele_wp_apfanswers_internal_ApmLogger_initNative(JNIEnv *env, jobject logger, jstring path, jstring process) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    const char *q = process ? (*env)->GetStringUTFChars(env, process, NULL) : NULL;
    pthread_mutex_lock(&lock);
    snprintf(folder, sizeof folder, "%s", p);
    snprintf(name, sizeof name, "_%s", q && *q ? q : "main");
    for (char *c = name; *c; c++) {
        if (*c == '/' || *c == ':') *c = '_';
    }
    next_seq = (int) time(NULL);
    last_upload = time(NULL);
    upload_batches(env, logger);
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (q) (*env)->ReleaseStringUTFChars(env, process, q);
}

JNIEXPORT void JNICALL Java_me_ele_wp_apfanswers_internal_ApmLogger_writeLog(JNIEnv *env, jobject logger, jstring json) {
    if (!folder[0] || !json) return;
    const char *text = (*env)->GetStringUTFChars(env, json, NULL);
    char current[1400];
    pthread_mutex_lock(&lock);
    snprintf(current, sizeof current, "%s/%s", folder, name);
    FILE *f = fopen(current, "a");
    if (f) {
        fprintf(f, "%s\n", text);
        fclose(f);
    }
    time_t now = time(NULL);
    if (debug || now - last_upload >= interval) {
        char batch[1400];
        batch_path(batch, sizeof batch, next_seq++);
        rename(current, batch);
        last_upload = now;
        upload_batches(env, logger);
    }
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, json, text);
}

JNIEXPORT void JNICALL Java_me_ele_wp_apfanswers_internal_ApmLogger_onUploadSuccess(JNIEnv *env, jobject logger, jboolean buffer, jint count, jint seq) {
    char batch[1400];
    pthread_mutex_lock(&lock);
    batch_path(batch, sizeof batch, seq);
    remove(batch);
    land(seq);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_me_ele_wp_apfanswers_internal_ApmLogger_onUploadFailed(JNIEnv *env, jobject logger, jboolean buffer, jint reason, jint seq) {
    pthread_mutex_lock(&lock);
    land(seq);
    pthread_mutex_unlock(&lock);
}
