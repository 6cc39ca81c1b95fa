/*
 * Stand-in for the device's native library securityagent. It defines every native method of the
 * library and hands each call to the Java class securityagent.Device (stubs/java), which holds the
 * device's state. Like the device's code, it reaches members that Java callers can't: the private
 * constructors of SecuritySubject and AuthCallback, and the prompt's protected and private
 * members.
 */
#include <jni.h>
#include <stdarg.h>

#define GUID "Lhp/laserjet/GUID;"
#define STRING "Ljava/lang/String;"
#define ATTR "Lhp/laserjet/security/services/AttrValue;"
#define AGENT "Lhp/laserjet/security/agent/IAgent;"
#define CALL(kind, name, sig, ...) \
	(*env)->CallStatic##kind##Method(env, device, \
		(*env)->GetStaticMethodID(env, device, name, sig), ##__VA_ARGS__)
#define NATIVE(type, cls, name) \
	JNIEXPORT type JNICALL Java_hp_laserjet_security_agent_##cls##_##name

static jclass device;

static jobject construct(JNIEnv *env, const char *name, const char *sig, ...)
{
	jclass cls = (*env)->FindClass(env, name);
	va_list args;
	va_start(args, sig);
	jobject object = (*env)->NewObjectV(env, cls, (*env)->GetMethodID(env, cls, "<init>", sig), args);
	va_end(args);
	return object;
}

JNIEXPORT jobject JNICALL Java_securityagent_Device_newSubject(JNIEnv *env, jclass cls, jint handle)
{
	return construct(env, "hp/laserjet/security/agent/SecuritySubject",
		"(Lhp/laserjet/security/agent/ISecuritySubject;)V",
		construct(env, "hp/laserjet/security/agent/SecuritySubjectNative", "(I)V", handle));
}

JNIEXPORT jobject JNICALL Java_securityagent_Device_newCallback(JNIEnv *env, jclass cls, jint handle)
{
	return construct(env, "hp/laserjet/security/agent/AuthCallback",
		"(Lhp/laserjet/security/agent/IAuthCallback;)V",
		construct(env, "hp/laserjet/security/agent/AuthCallbackNative", "(I)V", handle));
}

NATIVE(void, Init, initialize)(JNIEnv *env, jclass cls)
{
	device = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "securityagent/Device"));
	CALL(Void, "initialize", "()V");
}

NATIVE(void, AgentMgrNative, nativeRegisterAuthAgent)(JNIEnv *env, jobject self, jobject agent)
{
	CALL(Void, "registerAgent", "(" AGENT ")V", agent);
}

NATIVE(void, AgentMgrNative, nativeRegisterPolicyAgent)(JNIEnv *env, jobject self, jobject agent)
{
	CALL(Void, "registerAgent", "(" AGENT ")V", agent);
}

NATIVE(void, AgentMgrNative, nativeRemoveAuthAgent)(JNIEnv *env, jobject self, jobject agent)
{
	CALL(Void, "removeAgent", "(" AGENT ")V", agent);
}

NATIVE(void, AgentMgrNative, nativeRemovePolicyAgent)(JNIEnv *env, jobject self, jobject agent)
{
	CALL(Void, "removeAgent", "(" AGENT ")V", agent);
}

NATIVE(jint, AgentMgrNative, nativeWaitForMessage)(JNIEnv *env, jobject self)
{
	return CALL(Int, "waitForMessage", "()I");
}

NATIVE(jstring, AgentMgrNative, getAgentsXML)(JNIEnv *env, jobject self)
{
	return CALL(Object, "getAgentsXML", "()" STRING);
}

NATIVE(jobject, AgentMgrNative, getAgent)(JNIEnv *env, jobject self, jobject guid)
{
	return CALL(Object, "getAgent", "(" GUID ")" AGENT, guid);
}

NATIVE(void, AuthCallbackNative, authDoneNative)(JNIEnv *env, jobject self, jint handle, jint subject)
{
	CALL(Void, "done", "(II)V", handle, subject);
}

NATIVE(void, AuthCallbackNative, policyDoneNative)(JNIEnv *env, jobject self, jint handle, jint subject)
{
	CALL(Void, "done", "(II)V", handle, subject);
}

NATIVE(void, AuthCallbackNative, authPendingNative)(JNIEnv *env, jobject self)
{
	CALL(Void, "pending", "()V");
}

NATIVE(jobject, SecuritySubjectNative, getSessionIDNative)(JNIEnv *env, jobject self, jint handle)
{
	return CALL(Object, "getSessionID", "(I)" GUID, handle);
}

NATIVE(jobject, SecuritySubjectNative, getCurrentActivityIDNative)(JNIEnv *env, jobject self,
	jint handle)
{
	return CALL(Object, "getCurrentActivityID", "(I)" GUID, handle);
}

NATIVE(void, SecuritySubjectNative, setResultNative)(JNIEnv *env, jobject self, jint handle,
	jint result)
{
	CALL(Void, "setResult", "(II)V", handle, result);
}

NATIVE(jint, SecuritySubjectNative, getResultNative)(JNIEnv *env, jobject self, jint handle)
{
	return CALL(Int, "getResult", "(I)I", handle);
}

NATIVE(void, SecuritySubjectNative, setErrorDataNative)(JNIEnv *env, jobject self, jint handle,
	jstring error)
{
	CALL(Void, "setErrorData", "(I" STRING ")V", handle, error);
}

NATIVE(jstring, SecuritySubjectNative, getErrorDataNative)(JNIEnv *env, jobject self, jint handle)
{
	return CALL(Object, "getErrorData", "(I)" STRING, handle);
}

NATIVE(jobject, SecuritySubjectNative, getAttributeNative)(JNIEnv *env, jobject self, jint handle,
	jstring name)
{
	return CALL(Object, "getAttribute", "(I" STRING ")" ATTR, handle, name);
}

NATIVE(void, SecuritySubjectNative, setAttributeNative)(JNIEnv *env, jobject self, jint handle,
	jstring name, jobject value)
{
	CALL(Void, "setAttribute", "(I" STRING ATTR ")V", handle, name, value);
}

NATIVE(void, SecuritySubjectNative, setActivityAttributeNative)(JNIEnv *env, jobject self,
	jint handle, jobject activity, jstring name, jobject value)
{
	CALL(Void, "setActivityAttribute", "(I" GUID STRING ATTR ")V", handle, activity, name, value);
}

NATIVE(jobject, SecuritySubjectNative, getActivityAttributeNative)(JNIEnv *env, jobject self,
	jint handle, jobject activity, jstring name)
{
	return CALL(Object, "getActivityAttribute", "(I" GUID STRING ")" ATTR, handle, activity, name);
}

static void call_prompt(JNIEnv *env, jobject prompt, const char *name, const char *sig, ...)
{
	jclass cls = (*env)->FindClass(env, "hp/laserjet/security/agent/prompt/UserPrompt");
	va_list args;
	va_start(args, sig);
	(*env)->CallNonvirtualVoidMethodV(env, prompt, cls, (*env)->GetMethodID(env, cls, name, sig),
		args);
	va_end(args);
}

JNIEXPORT void JNICALL Java_securityagent_Device_setPromptFieldValue(JNIEnv *env, jclass cls,
	jobject prompt, jint i, jstring value)
{
	call_prompt(env, prompt, "setPromptFieldValue", "(I" STRING ")V", i, value);
}

JNIEXPORT void JNICALL Java_securityagent_Device_setPromptId(JNIEnv *env, jclass cls,
	jobject prompt, jint id)
{
	call_prompt(env, prompt, "setPromptId", "(I)V", id);
}

JNIEXPORT jint JNICALL Java_hp_laserjet_security_agent_prompt_UserPrompt_nativeDisplay(JNIEnv *env,
	jobject prompt)
{
	jclass cls = (*env)->GetObjectClass(env, prompt);
	jint type = (*env)->CallIntMethod(env, prompt, (*env)->GetMethodID(env, cls, "getType", "()I"));
	jobject buttons = (*env)->CallObjectMethod(env, prompt,
		(*env)->GetMethodID(env, cls, "getPromptButtons", "()Ljava/util/Vector;"));
	return CALL(Int, "display", "(Lhp/laserjet/security/agent/prompt/UserPrompt;ILjava/util/Vector;)I",
		prompt, type, buttons);
}

JNIEXPORT void JNICALL Java_hp_laserjet_security_agent_prompt_UserPrompt_nativeClear(JNIEnv *env,
	jobject prompt, jint id)
{
	CALL(Void, "clear", "(I)V", id);
}
