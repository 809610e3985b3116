/*
 * Gathers device and environment attributes, each through its own static probe that reads Android
 * system services, settings, system files or shell output via ContextHolder.context. Most probes
 * return strings, catch any Throwable and fall back to DEFAULT_VALUE, so callers receive a fixed
 * placeholder instead of an exception. EnvChecks flags make the Wi-Fi scan, SSID and app-list
 * probes return that placeholder without querying. Lists are turned into MD5 hashes through
 * CodecUtil. The only instance method, getClipboardHash, also records its result in clipHash.
 */
package cn.cytetor.deviceinfo;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.uc.common.util.io.IoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeMap;

/**
 * 设备信息类.
 */
public final class DeviceInfo
{
    /**
     * Fixed placeholder that most probes return when a value can't be read or is blocked.
     */
    private static final String DEFAULT_VALUE = "001673D5F7B80D4C";

	/**
	 * Holds the last clipboard hash from getClipboardHash; it stays "" until a clip item is
	 * hashed, and a later failed read does not clear it.
	 */
	String clipHash = "";
    TreeMap cache = new TreeMap();

    private DeviceInfo() {}

    DeviceInfo(byte marker) {
        this();
    }

    /**
     * Reads only the first line of the sysfs address file for wlan0. If the file can't be opened,
     * DEFAULT_VALUE is kept; an empty file yields null.
     */
    static String getWlanMac() {
		String wlan_mac = DEFAULT_VALUE;
        try {
            BufferedReader reader = new BufferedReader(
                    new FileReader("/sys/class/net/wlan0/address"));
            wlan_mac = reader.readLine();

        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
        }
		return wlan_mac;
	}

    static String getWifiScanHash() {
        String macCode = "";
        // When Wi-Fi is flagged as blocked, the scan results are never requested.
        if (EnvChecks.isWifiBlocked()) {
            return DEFAULT_VALUE;
        }
        try {
            WifiManager wifiManager = (WifiManager)ContextHolder.context.getSystemService(
                    Context.WIFI_SERVICE);
            List<ScanResult> scanResults = wifiManager.getScanResults();
            if (scanResults == null) {
                return DEFAULT_VALUE;
            }
            StringBuilder builder = new StringBuilder();
            // BSSIDs are joined in list order with no separator, so a change in either the set or
            // the order of access points changes the hash.
            for (ScanResult result : scanResults) {
                builder.append(result.BSSID);
            }
            // Keeps the first 8 of MD5's 32 hex characters. An empty scan list still returns the
            // first 8 characters of the MD5 of "".
            macCode = CodecUtil.md5Hex(builder.toString()).substring(0, 8);

        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
            macCode = DEFAULT_VALUE;
        }
        return macCode;
    }

    static String getDnsAddress() {
        String dns = DEFAULT_VALUE;
        try {
            WifiManager wifiManager = (WifiManager)ContextHolder.context.getSystemService(
                    Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo != null) {
                dns = intToIp(dhcpInfo.dns1);
            }

        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
        }
        return dns;
    }

    private static String intToIp(int i) {
        return String.format("%d.%d.%d.%d", (i & 0xFF), (i >> 8 & 0xFF),
                (i >> 16 & 0xFF), (i >> 24 & 0xFF));
    }

    static String getIpAddress() {
        String ip = DEFAULT_VALUE;
        try {
            WifiManager wifiManager = (WifiManager)ContextHolder.context.getSystemService(
                    Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo != null) {
                ip = intToIp(dhcpInfo.ipAddress);
            }

        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
        }
        return ip;
    }

    static String getWifiSsid() {
        if (EnvChecks.isWifiBlocked()) {
            return DEFAULT_VALUE;
        }
        try {
            WifiManager wifiManager = (WifiManager)ContextHolder.context.getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                // The SSID is returned exactly as the platform reports it, with any surrounding
                // quotes kept.
                return wifiInfo.getSSID();
            }

        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
        }
        return DEFAULT_VALUE;
    }

    static String getInputMethodName() {
        String name = DEFAULT_VALUE;
        try {
            InputMethodManager imManager = (InputMethodManager)ContextHolder.context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            List imList = imManager.getEnabledInputMethodList();
            // Only the first enabled input method's label is used. An empty list throws, which is
            // caught and gives DEFAULT_VALUE.
            return ((InputMethodInfo)imList.get(0)).loadLabel(
                    ContextHolder.context.getPackageManager()).toString();

        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
            name = DEFAULT_VALUE;
        }
        return name;
    }

    static String getBluetoothState() {
        try {
            // getDefaultAdapter returns null on hardware without Bluetooth; the resulting
            // exception is caught and DEFAULT_VALUE is returned. Otherwise the result is "true" or
            // "false".
            return String.valueOf(BluetoothAdapter.getDefaultAdapter().isEnabled());

        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
        }
        return DEFAULT_VALUE;
    }

    static String getMusicState() {
        try {
            AudioManager audioManager = (AudioManager)ContextHolder.context.getSystemService(
                    Context.AUDIO_SERVICE);
            return String.valueOf(audioManager.isMusicActive());

        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
        }
        return DEFAULT_VALUE;
    }

    static String getAdbEnabled() {
        String adbState = DEFAULT_VALUE;
        try {
            // Returns the setting's raw string, or null when the setting is absent; only a thrown
            // error leaves DEFAULT_VALUE.
            adbState = Settings.Secure.getString(ContextHolder.context.getContentResolver(),
                    Settings.Global.ADB_ENABLED);

        } catch (Throwable throwable) {
            throwable.getMessage();
        }
        return adbState;
    }

    static String getSdkVersion() {
        String sdkVersion = DEFAULT_VALUE;
        try {
            // Gives the API level as a decimal string, for example "23".
            sdkVersion = String.valueOf(Build.VERSION.SDK_INT);

        } catch (Throwable throwable) {
            throwable.getMessage();
        }
        return sdkVersion;
    }

    static String getRingerMode() {
        try {
            AudioManager audioManager = (AudioManager)ContextHolder.context.getSystemService(
                    Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Gives the ringer mode constant as a decimal string: 0 silent, 1 vibrate, 2
                // normal.
                return String.valueOf(audioManager.getRingerMode());
            }

        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
        }
        return DEFAULT_VALUE;
    }

    /**
     * Returns null when the platform gives no interface enumeration, and DEFAULT_VALUE when no
     * address qualifies or an error occurs.
     */
    static String getLocalIpAddress() {
        String result = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            if (null == en) {
                return result;
            }
            InetAddress address = null;
            NetworkInterface networkInterface = null;
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                if (null == intf) {
                    continue;
                }
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                if (null == enumIpAddr) {
                    continue;
                }
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (null == inetAddress) {
                        continue;
                    }
                    // Loopback and link-local addresses are skipped; the first address that
                    // qualifies becomes the candidate.
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        if (null == address) {
                            address = inetAddress;
                            networkInterface = intf;
                            continue;
                        }
                        // 更精细的判断 p2p,wlan
                        String oldNetName = networkInterface.getName();
                        String newNetName = intf.getName();
                        // A new address replaces the candidate when its interface name contains
                        // "p2p" and the old name does not. Otherwise it replaces the candidate
                        // only when its name contains "wlan" and the old name contains neither
                        // "wlan" nor "p2p"; null names never replace. For example, rmnet0 then
                        // wlan0 then p2p0 ends on p2p0, and a later wlan1 does not displace it.
                        // Further addresses on the same interface keep the first one.
                        if (null == oldNetName || oldNetName.contains("p2p")
                                || null == newNetName || !newNetName.contains("p2p")) {
                            if (null == oldNetName || oldNetName.contains("wlan")
                                    || oldNetName.contains("p2p")
                                    || null == newNetName || !newNetName.contains("wlan")) {
                                continue;
                            }
                            address = inetAddress;
                            networkInterface = intf;
                            continue;
                        }
                        address = inetAddress;
                        networkInterface = intf;
                    }
                }
            }
            if (null != address) {
                // No address family is filtered, so the chosen address may be IPv4 or IPv6.
                return address.getHostAddress();
            }
        } catch (Throwable throwable){
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
        }
        return DEFAULT_VALUE;
    }

    static String getVolumeLevel() {
        try {
            AudioManager audioManager = (AudioManager)ContextHolder.context.getSystemService(
                    Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Stream 3 is AudioManager.STREAM_MUSIC. The volume is divided by 15 and formatted
                // to two decimals, so a volume of 9 gives "0.60".
                float value = audioManager.getStreamVolume(3) / 15.0f;
                return new DecimalFormat("0.00").format(value);
            }

        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
        }
        return DEFAULT_VALUE;
    }

    static String getScreenBrightness() {
        String brightness = DEFAULT_VALUE;
        try {
            int value = Settings.System.getInt(ContextHolder.context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            DecimalFormat format = new DecimalFormat("0.00");
            // Scales the 0–255 setting to two decimals, so 128 gives 0.50196, which is "0.50".
            brightness = format.format(value / 255.0f);
        } catch (Throwable throwable){
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
        }
        return brightness;
    }

	/**
	 * Parses the first line of /proc/meminfo, for example "MemTotal: 3882312 kB". Token 1 is the
	 * size in kB, and the division below converts it to MB: 3882312 / 1024 gives 3791. Any failure
	 * leaves 0, and a negative value is clamped to 0.
	 */
	static Long getTotalMemory() {
		long size = 0L;
        BufferedReader reader = null;
        FileReader fstream = null;
        try {
            fstream = new FileReader("/proc/meminfo");
            reader = new BufferedReader(fstream, 8192);
            String memText = reader.readLine();
            String[] memInfoList = null;
            if (memText != null) {
                memInfoList = memText.split("\\s+");
                if (memInfoList != null && memInfoList.length > 1) {
                    if (memInfoList[1] != null) {
                        size = Long.parseLong(memInfoList[1].trim());
                    }
                }
            }
        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
        } finally {
            IoUtil.closeQuietly(reader);
            IoUtil.closeQuietly(fstream);
        }
		return Long.valueOf((size >= 0L ? size : 0L) / 1024);
	}

    static String getBatteryStatus() {
        try {
            // Registering a null receiver only returns the current sticky battery intent; no
            // receiver stays registered.
            Intent batteryStatus = ContextHolder.context.registerReceiver(null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryStatus != null) {
                // Are we charging / charged?
                int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // Returns the BatteryManager status code as a string, or "-1" when the extra is
                // absent.
                return String.valueOf(status);
            }

        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
        }
        return DEFAULT_VALUE;
    }

    static String getBatteryLevel() {
        try {
            Intent batteryStatus = ContextHolder.context.registerReceiver(null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryStatus != null) {
                float level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                float scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                DecimalFormat df = new DecimalFormat("0.00");
                // Level over scale, to two decimals: 45 / 100 gives "0.45". If both extras are
                // missing, -1 / -1 gives "1.00".
                return df.format(level / scale);
            }

        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
        }
        return DEFAULT_VALUE;
    }

	static boolean isMonkeyRunning() {
		boolean isMonkey = false;
		try {
			// isUserAMonkey is true while the UI exerciser monkey is driving the device.
			if (ActivityManager.isUserAMonkey()) {
				isMonkey = true;
			}
		} catch (Throwable throwable) {
			throwable.getMessage();
		}
		return isMonkey;
	}

    static String getInstalledPackagesHash() {
        // Skips only when the app list is flagged as blocked and the device runs API 23; on every
        // other version the list is read even if flagged.
        if (EnvChecks.isAppListBlocked() && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            return DEFAULT_VALUE;
        }
        StringBuilder builder = new StringBuilder();
        try {
            PackageManager pm = ContextHolder.context.getPackageManager();
            List<PackageInfo> packages =
                    pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);

            for (PackageInfo pkg : packages) {
                builder.append(pkg.packageName);
            }
        } catch (Throwable throwable) {
            throwable.getMessage();
        }
        // If listing fails partway, the hash covers the names appended so far; a total failure
        // gives the full 32-character MD5 of "".
        return CodecUtil.md5Hex(builder.toString());
    }

    static String getRunningProcessesHash() {
        if (EnvChecks.isAppListBlocked() && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            return DEFAULT_VALUE;
        }
        StringBuilder builder = new StringBuilder();
        try {
            ActivityManager activityManager = (ActivityManager)ContextHolder.context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appInfos =
                    activityManager.getRunningAppProcesses();
            // A null process list throws here; the catch leaves the builder empty, so the result
            // is the MD5 of "".
            for (ActivityManager.RunningAppProcessInfo threadInfo : appInfos) {
                builder.append(threadInfo.processName);
            }
        } catch (Throwable throwable) {
            throwable.getMessage();
        }
        return CodecUtil.md5Hex(builder.toString());
    }

	static String getBluetoothAddress() {
		String address = DEFAULT_VALUE;
		try {
			// Returns the raw secure setting, which is null when the setting is absent.
			address = Settings.Secure.getString(ContextHolder.context.getContentResolver(),
					"bluetooth_address");
		} catch (Throwable throwable) {
			throwable.getMessage();
            address = DEFAULT_VALUE;
		}
		return address;
	}

    static String getImsi() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ContextHolder.context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // May return null, for example when no SIM is present. A SecurityException from a
                // missing phone-state permission is caught and gives DEFAULT_VALUE.
                return telephonyManager.getSubscriberId();
            }
        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
        }
        return DEFAULT_VALUE;
    }

	static String getImei() {
		String imei = DEFAULT_VALUE;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ContextHolder.context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // A null TelephonyManager or a permission error is caught, giving DEFAULT_VALUE.
            imei = telephonyManager.getDeviceId();
        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
            imei = DEFAULT_VALUE;
        }
		return imei;
	}

	static String getWifiMac() {
		final String DEFAULT_INTERFACE = "wlan0";
		String wifiMac = DEFAULT_VALUE;
		String systemProp = "";
		try {
			final Enumeration<NetworkInterface> interfaces = NetworkInterface
					.getNetworkInterfaces();
			if (null == interfaces) {
				// This early exit returns "", not DEFAULT_VALUE.
				return systemProp;
			}
			// The interface name comes from the wifi.interface property, defaulting to wlan0, and
			// is matched case-insensitively.
			String interfaceName = PropUtil.get("wifi.interface", DEFAULT_INTERFACE);
			while (interfaces.hasMoreElements()) {
				final NetworkInterface iface = interfaces.nextElement();
				byte[] macAddr = iface.getHardwareAddress();

				if (macAddr == null || macAddr.length == 0) {
					continue;
				}

				if (interfaceName.equalsIgnoreCase(iface.getName())) {
					StringBuilder buf = new StringBuilder();
					for (byte b : macAddr) {
						// A byte formatted with %X prints as unsigned, so {0x02, (byte)0xAB}
						// builds "02:AB:" before the trailing colon is removed.
						buf.append(String.format("%02X:", b));
					}
					if (buf.length() > 0) {
						buf.deleteCharAt(buf.length() - 1);
					}
					final String dataChanged = buf.toString();
					new StringBuilder("interfaceName=")
							.append(iface.getName()).append(", mac=")
							.append(dataChanged);
					if (!TextUtils.isEmpty(dataChanged)) {
						return dataChanged;
					}
				}
			}
		} catch (Throwable throwable) {
			com.google.a.a.a.a.a.a_2.a();
			throwable.getMessage();
            wifiMac = DEFAULT_VALUE;
		}
		// Reached when no interface with a hardware address matches the name, and then gives
		// DEFAULT_VALUE.
		return wifiMac;
	}

    /**
     * Runs ls -l on the path and reads character 3 of the first output line, which is the owner
     * execute slot of the mode string. For example, "-rwxr-xr-x" has 'x' there, so the result is
     * true; 's' (setuid) also counts. Short or absent output, or any error, gives false.
     */
    static boolean hasExecPermission(String pathName) {
        Process process = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            process = runtime.exec("ls -l " + pathName);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String lineStr = reader.readLine();
            if (lineStr == null || lineStr.length() < 4) {
                return false;
            }
            char flag = lineStr.charAt(3);
            if (flag == 's' || flag == 'x') {
                return true;
            }
        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

    /**
     * True when either RootDetector check reports true. Errors from deepCheck count as false, but
     * quickCheck runs unguarded, so its exceptions reach the caller.
     */
    static boolean isSuspicious() {
        boolean isSu = false;
        boolean isMonkeyRunning = false;
        try {
            isMonkeyRunning = cn.cytetor.acs.security.RootDetector.deepCheck();
        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            isMonkeyRunning = false;
        }
        if (cn.cytetor.acs.security.RootDetector.quickCheck()) {
            isSu = true;
        }
        if (isMonkeyRunning) {
            isSu = true;
        }
        return isSu;
    }

    /**
     * Uses reflection to build the hidden LockPatternUtils with the context and call isSecure. A
     * missing class or method, or a null result that fails to unbox, is caught and gives false.
     */
    static boolean isLockScreenSecure() {
        boolean result = false;
        try {
            Class clazz = Class.forName("com.android.internal.widget.LockPatternUtils");
            Constructor constructor = clazz.getConstructor(new Class[]{Context.class});
            Object lockPatternUtils = constructor.newInstance(new Object[]{ContextHolder.context});

            Method method = clazz.getMethod("isSecure");
            Object returnValue = method.invoke(lockPatternUtils);
            result = (Boolean)returnValue;
        } catch (Throwable throwable) {
            throwable.getMessage();
            result = false;
        }
        return result;
    }

    static String readCpuInfo() {
        String cpuInfo = "";
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            // Only the first line of /proc/cpuinfo is returned; an empty file gives null.
            cpuInfo = reader.readLine();
        } catch (Throwable throwable) {
            throwable.getMessage();
            cpuInfo = DEFAULT_VALUE;
        }
        return cpuInfo;
    }

    /**
     * Reads the cat output in 24-byte chunks and trims it; blank output or any error gives
     * DEFAULT_VALUE. The sysfs value is in kHz, for example "1800000".
     */
    static String readMaxCpuFreq() {
        String maxCpuFreq = "";
        try {
            String[] cmdArr = new String[] {
                    "/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };

            ProcessBuilder builder = new ProcessBuilder(cmdArr);
            Process process = builder.start();
            InputStream inputStream = process.getInputStream();
            byte[] bArr = new byte[24];
            while (inputStream.read(bArr) != -1) {
                maxCpuFreq += new String(bArr);
            }
            inputStream.close();
            if (TextUtils.isEmpty(maxCpuFreq.trim())) {
                maxCpuFreq = DEFAULT_VALUE;
            } else {
                maxCpuFreq = maxCpuFreq.trim();
            }
        } catch (Throwable throwable) {
            throwable.getMessage();
            maxCpuFreq = DEFAULT_VALUE;
        }
        return maxCpuFreq;
    }

	static String getAndroidId() {
		String androidId = DEFAULT_VALUE;
		try {
			androidId = Settings.Secure.getString(ContextHolder.context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Throwable throwable) {
            throwable.getMessage();
            androidId = DEFAULT_VALUE;
        }
		return androidId;
	}

    /**
     * Scans up to 5000 lines of /system/build.prop for the first non-comment line containing
     * propName anywhere in it, and returns the text after its first '='. For example,
     * "ro.product.model=ABC" gives "ABC". A line with no '=' returns whole, and a value longer
     * than 50 characters gives DEFAULT_VALUE.
     */
    static String readBuildProp(String propName) {
        if (TextUtils.isEmpty(propName)) {
            return DEFAULT_VALUE;
        }
        final int MAX_LINE_COUNT = 5000;
        String defaultProp = DEFAULT_VALUE;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/system/build.prop"));
            String lineStr = reader.readLine();
            int count = 0;
            while (lineStr != null) {
                count++;
                if (count > MAX_LINE_COUNT) {
                    break;
                }
                // 先读下一行再判断, 首行不参与匹配
                lineStr = reader.readLine();
                // At end of file readLine gives null; rejectLine treats that as empty, so the loop
                // continues and then stops at its null check.
                if (rejectLine(lineStr) || !lineStr.contains(propName)) {
                    continue;
                }
                int index = lineStr.indexOf('=');
                defaultProp = lineStr.substring(index + 1);
                if (defaultProp.length() > 50) {
                    defaultProp = DEFAULT_VALUE;
                }
                break;
            }
        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
            defaultProp = DEFAULT_VALUE;
        } finally {
            IoUtil.closeQuietly(reader);
        }
        return defaultProp;
    }

    /**
     * Rejects null, empty and '#'-comment lines.
     */
    private static boolean rejectLine(String lineStr) {
        if (TextUtils.isEmpty(lineStr)) {
            return true;
        }
        if (lineStr.startsWith("#")) {
            return true;
        }
        return false;
    }

    /**
     * 获取指定路径所在存储的总容量
     */
    public static final long getTotalStorage(final File f) {
        // Null or nonexistent paths give 0. Otherwise the total is blocks times block size, so
        // 1000 blocks of 4096 bytes gives 4096000. Both factors are held as long before
        // multiplying, on either API branch.
        if ((f == null) || (!f.exists())) {
            return 0;
        }
        try {
            StatFs fs = new StatFs(f.getPath());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                long blockSize = fs.getBlockSizeLong();
                long blockCount = fs.getBlockCountLong();
                return blockCount * blockSize;
            } else {
                long blockSize = fs.getBlockSize();
                long blockCount = fs.getBlockCount();
                return blockCount * blockSize;
            }
        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
        }
        return 0;
    }

    /***
     * 获取指定路径所在存储的可用容量
     */
    public static final long getAvailableStorage(final File f) {
        if ((f != null) && (f.exists())) {
            try {
                StatFs fs = new StatFs(f.getPath());
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    long blockSize = fs.getBlockSizeLong();
                    long availableBlocks = fs.getAvailableBlocksLong();
                    return blockSize * availableBlocks;
                } else {
                    long blockSize = fs.getBlockSize();
                    long availableBlocks = fs.getAvailableBlocks();
                    return blockSize * availableBlocks;
                }
            } catch (Throwable throwable) {
                com.google.a.a.a.a.a.a_2.a();
                throwable.getMessage();
            }
        }
        // Missing paths and errors give -1 here, whereas getTotalStorage gives 0.
        return -1;
    }

    public static String isVpnConnected() {
        List<String> networkList = new ArrayList<String>();
        try {
            List<NetworkInterface> interfaceList = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface netIf : interfaceList) {
                if (netIf.isUp()) {
                    networkList.add(netIf.getName());
                }
            }
        } catch (Throwable throwable) {

        }
        // The result is the string "true" when an up interface is named tun0 or ppp0. If
        // enumeration fails, the check uses whatever names were gathered before the failure.
        return String.valueOf(networkList.contains("tun0") || networkList.contains("ppp0"));
    }

    final String getClipboardHash() {
        String hash;
        try {
            ClipboardManager clipboardManager = (ClipboardManager) ContextHolder.context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            if (primaryClip == null) {
                hash = DEFAULT_VALUE;
            } else {
                ClipData.Item item = primaryClip.getItemAt(0);
                if (item == null) {
                    hash = DEFAULT_VALUE;
                } else {
                    // A null intent or URI is appended as "null", so text "hi" alone hashes
                    // "hinullnull", and the first 16 hex characters are kept. An item with no text
                    // makes the StringBuilder constructor throw, which gives DEFAULT_VALUE.
                    clipHash = CodecUtil.md5Hex(new StringBuilder(item.getText())
                            .append(item.getIntent()).append(item.getUri())
                            .toString()).substring(0, 16);
                    hash = clipHash;
                }
            }
        } catch (Throwable throwable) {
            com.google.a.a.a.a.a.a_2.a();
            throwable.getMessage();
            hash = DEFAULT_VALUE;
        }
        return hash;
    }
}
