/*
 * Static entry point to the native Go library. Every method except touch is native, and the class
 * cannot be instantiated. Loading the class runs go.Seq.touch and then _init. Device,
 * FileItemContainer and the request classes call touch from their static blocks, which guarantees
 * this setup happens before their own natives run. The api methods with a request argument take a
 * request handle plus success, error and completion callbacks. The nested proxy classes wrap
 * Go-side implementations of the callback and slot interfaces, so that Java calls on them reach Go
 * by reference number.
 */
package gopher;

public abstract class Gopher {

	/**
	 * A private constructor on an abstract class rules out instances; only static members are
	 * usable.
	 */
	private Gopher() {}

	static {
		// Runs before _init, so that go.Seq is set up before the first native call of this class.
		go.Seq.touch();
		_init();
	}

	/**
	 * Has no body. Calling it forces class initialisation, which the JVM performs once, so later
	 * calls do nothing further.
	 */
	public static void touch() {}

	private static native void _init();


	/**
	 * Language codes for setLang. They are not in declaration order: ZH_CN is 0, EN is 1, ZH_TW is
	 * 2 and ZH_HK is 3.
	 */
	public static final long
		EN = 1,
		ZH_CN = 0,
		ZH_HK = 3,
		ZH_TW = 2;
	public static native String getVersion();

	/**
	 * Every api call that takes a request handle reports errors through an OnStringCallback and
	 * completion through an OnVoidCallback. The success callback type varies per call: void,
	 * string, or a response-specific callback.
	 */
	public static native void apiJywjlSendMessage(JywjlSendMessageRequest request, OnVoidCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete);

	public static native void apiJywjlChangeInternetPassword(JywjlChangeInternetPasswordRequest request, OnStringCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete);

	public static native void apiJywjlChangeInternetAllowModify(JywjlChangeInternetAllowModifyRequest request, OnVoidCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete);

	public static native void apiJywjlGetSettings(JywjlGetSettingsRequest request, OnJywjlGetSettingsCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete);

	/**
	 * The file helpers below take paths as plain strings. Text and byte variants exist side by
	 * side for reading and writing.
	 */
	public static native boolean fileExists(java.lang.String path);

	public static native java.lang.String readFile(java.lang.String path);

	public static native byte[] readFileBytes(java.lang.String path);

	public static native void writeFile(java.lang.String path, java.lang.String content);

	public static native void writeFileBytes(java.lang.String path, byte[] data);

	public static native void truncateFile(java.lang.String path);

	public static native void deleteFile(java.lang.String path);

	public static native void i(java.lang.String message);

	public static native java.lang.String getIPs(boolean withIpv6);

	public static native boolean isCoreServerRunning();

	public static native boolean isWsRunning();

	public static native void sets(java.lang.String key, java.lang.String value);

	public static native java.lang.String gets(java.lang.String key);

	public static native void setLang(long lang);

	public static native java.lang.String getMimeType(java.lang.String path);

	public static native java.lang.String md5From(java.lang.String text);

	public static native java.lang.String trimBoth(java.lang.String text, java.lang.String cutset);

	public static native java.lang.String formatFileSize(long size);

	public static native void broadcastOnLan();

	public static native void stopServer();

	public static native void setApiPrefix(java.lang.String prefix);

	public static native void downloadFile(java.lang.String url, java.lang.String path);

	/**
	 * The ServerSlot argument is the same type used by runServer further down. Its members are
	 * listed in proxyServerSlot.
	 */
	public static native void startServer(ServerSlot slot);

	public static native java.lang.String randomPort();

	public static native java.lang.String rpath(java.lang.String path);

	public static native java.lang.String unixRpath(java.lang.String path);

	public static native java.lang.String unpath(java.lang.String path);

	public static native java.lang.String getFileType(java.lang.String path);

	public static native byte[] es(java.lang.String text, java.lang.String key);

	public static native byte[] e(byte[] data, java.lang.String key);

	public static native java.lang.String ds(java.lang.String text, java.lang.String key);

	public static native byte[] d(byte[] data, java.lang.String key);

	public static native java.lang.String be(java.lang.String text);

	public static native java.lang.String de(java.lang.String text);

	public static native java.lang.String getSep();

	public static native void setSep(java.lang.String sep);

	/**
	 * Each of these four takes a text, a delimiter and a fallback string. The Self variants
	 * further down take only a text and a delimiter.
	 */
	public static native java.lang.String subAfter(java.lang.String text, java.lang.String delimiter, java.lang.String fallback);

	public static native java.lang.String subAfterLast(java.lang.String text, java.lang.String delimiter, java.lang.String fallback);

	public static native java.lang.String subBefore(java.lang.String text, java.lang.String delimiter, java.lang.String fallback);

	public static native java.lang.String subBeforeLast(java.lang.String text, java.lang.String delimiter, java.lang.String fallback);

	/**
	 * The fic methods work on a list that Java reaches only through these calls, addressed by long
	 * index. Valid indexes run from 0 up to ficListLength minus 1.
	 */
	public static native void ficListClear();

	public static native boolean ficExists(java.lang.String path);

	public static native void ficListRemoveByPath(java.lang.String path);

	public static native void ficListRemove(long index);

	public static native long ficIndex(java.lang.String path);

	/**
	 * Returns a FileItemContainer handle for the entry at that index.
	 */
	public static native FileItemContainer ficListGet(long index);

	public static native long ficListLength();

	public static native java.lang.String ficListGetString();

	public static native java.lang.String getDownloadURL();

	public static native java.lang.String getOfficialSite();

	public static native void setOfficialSite(java.lang.String site);

	public static native void addFic(java.lang.String path);

	public static native void addFicWithName(java.lang.String path, java.lang.String name);

	public static native void stopWsRead();

	/**
	 * Unlike the other api calls, this one takes a token string and a single WsCallback, which
	 * carries opened, messaged, closed and failed events.
	 */
	public static native void apiWsRead(java.lang.String token, WsCallback callback);

	public static native FileItemContainer createFileItemContainer(java.lang.String path, FileItemContainer container, java.lang.String name);

	/**
	 * The device list is read the same way, by long index from 0 up to deviceListLength minus 1.
	 */
	public static native Device deviceListGet(long index);

	public static native long deviceListLength();

	public static native java.lang.String duplicateFileName(java.lang.String path);

	public static native void apiUserGet(UserGetRequest request, OnUserGetCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete);

	public static native void apiUserChangePassword(UserChangePasswordRequest request, OnStringCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete);

	public static native void apiUserChangeUsername(UserChangeUsernameRequest request, OnStringCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete);

	public static native void apiUserLogin(UserLoginRequest request, OnStringCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete);

	public static native void apiUserRegister(UserRegisterRequest request, OnStringCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete);

	public static native void apiUserFreeVIP(UserFreeVIPRequest request, OnVoidCallback onSuccess, OnStringCallback onError, OnVoidCallback onComplete);

	/**
	 * The comparison result is returned as a long.
	 */
	public static native long compareVersion(java.lang.String left, java.lang.String right);

	public static native void onClipboardChanged();

	public static native PushData checkPush();

	public static native java.lang.String subAfterSelf(java.lang.String text, java.lang.String delimiter);

	public static native java.lang.String subAfterLastSelf(java.lang.String text, java.lang.String delimiter);

	public static native java.lang.String subBeforeSelf(java.lang.String text, java.lang.String delimiter);

	public static native java.lang.String subBeforeLastSelf(java.lang.String text, java.lang.String delimiter);

	public static native java.lang.String upperPath(java.lang.String path);

	public static native boolean isMyIP(java.lang.String ip);

	public static native java.lang.String urlEncode(java.lang.String text);

	public static native java.lang.String urlDecode(java.lang.String text);

	public static native void runServer(ServerSlot slot);

	/**
	 * Each proxy class wraps a Go-side object that implements a Java callback interface. It is
	 * bound to its refnum when constructed, and every interface call on it is native.
	 */
	public static final class proxyWsCallback implements go.Seq.Proxy, WsCallback {
		private final int refnum;

		/**
		 * Takes another go.Seq reference on the Go object before handing out its number, so the
		 * number stays valid while it is in use on the other side.
		 */
		@Override public final int incRefnum() {
			go.Seq.incGoRef(refnum, this);
			return refnum;
		}

		/**
		 * Registers this proxy with go.Seq under the given number, in the same way as the public
		 * bridge classes.
		 */
		public proxyWsCallback(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }

		@Override public native void opened();

		@Override public native void messaged(JywjlMessage message);

		@Override public native void closed();

		@Override public native void failed(java.lang.String message);

	}

	/**
	 * Proxy for ServerSlot, the widest interface here: nine getters, two setters and six on
	 * methods.
	 */
	public static final class proxyServerSlot implements go.Seq.Proxy, ServerSlot {
		private final int refnum;

		@Override public final int incRefnum() {
			go.Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyServerSlot(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }

		@Override public native long getPort();

		/**
		 * The name is spelled getStoragetPath and must match the ServerSlot method exactly as
		 * written.
		 */
		@Override public native java.lang.String getStoragetPath();

		@Override public native java.lang.String getUsername();

		@Override public native java.lang.String getBackgroundImage();

		@Override public native java.lang.String getClipboard();

		@Override public native boolean getUploadEnabled();

		@Override public native boolean getClipboardSharingEnabled();

		@Override public native java.lang.String getLanPassword();

		@Override public native java.lang.String getFicList();

		@Override public native void setClipboard(java.lang.String text);

		@Override public native void setFicList(java.lang.String ficList);

		@Override public native void onError(java.lang.String message);

		@Override public native void onFoundDevice(Device device);

		@Override public native void onFileReceived(java.lang.String path);

		@Override public native void onCheckProc();

		@Override public native void onDeviceListChanged();

		/**
		 * Delivers two bridge handles together: a Device and a FileItemContainer.
		 */
		@Override public native void onFicFound(Device device, FileItemContainer container);

	}

	public static final class proxyOnJywjlGetSettingsCallback implements go.Seq.Proxy, OnJywjlGetSettingsCallback {
		private final int refnum;

		@Override public final int incRefnum() {
			go.Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyOnJywjlGetSettingsCallback(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }

		@Override public native void onJywjlGetSettings(JywjlGetSettingsResponse response);

	}

	public static final class proxyOnProgressCallback implements go.Seq.Proxy, OnProgressCallback {
		private final int refnum;

		@Override public final int incRefnum() {
			go.Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyOnProgressCallback(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }

		@Override public native void onProgress(long progress);

	}

	public static final class proxyOnStringCallback implements go.Seq.Proxy, OnStringCallback {
		private final int refnum;

		@Override public final int incRefnum() {
			go.Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyOnStringCallback(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }

		@Override public native void onString(java.lang.String value);

	}

	public static final class proxyOnUserGetCallback implements go.Seq.Proxy, OnUserGetCallback {
		private final int refnum;

		@Override public final int incRefnum() {
			go.Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyOnUserGetCallback(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }

		/**
		 * Along with the response handle, a long status value is passed.
		 */
		@Override public native void onUserGet(UserGetResponse response, long status);

	}

	public static final class proxyOnVoidCallback implements go.Seq.Proxy, OnVoidCallback {
		private final int refnum;

		@Override public final int incRefnum() {
			go.Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyOnVoidCallback(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }

		@Override public native void onVoid();

	}

}
