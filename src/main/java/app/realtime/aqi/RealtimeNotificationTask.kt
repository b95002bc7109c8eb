package app.realtime.aqi

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import android.content.Context
import android.util.Log
import app.prefs.AppPreferences
import com.obralix.weather.BaseApplication
import com.obralix.weather.helper.weatherwarning.WarningType
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.DataHour
import com.obralix.weathersdk.models.weather.WeatherEntity
import app.clicks.DateFormats
import app.futures.shouldPushDailyFlag
import app.futures.suffixedKey
import numbers.TemperatureConverter
import app.toasts.PrefsHelper
import java.util.concurrent.TimeUnit

/**
 * Tác vụ nền thực hiện kiểm tra các điều kiện thời tiết (Mưa, UV, Tầm nhìn, Mặt trời mọc/lặn)
 * dựa trên dữ liệu thời tiết mới nhất và lịch sử cảnh báo để quyết định gửi thông báo.
 *
 * @property weather Dữ liệu thời tiết mới nhất của địa điểm.
 * @property requestedKeys Danh sách các khóa loại thông báo mà người dùng đã bật.
 * @property context Context của ứng dụng.
 * @property address Đối tượng địa điểm.
 * @property addressId ID của địa điểm.
 * @property messages Danh sách trung gian để thu thập các tin nhắn sẽ được hiển thị.
 */
class RealtimeNotificationTask(
    private val weather: WeatherEntity,
    private val requestedKeys: Map<String, *>?,
    private val context: BaseApplication,
    private val address: Address?,
    private val addressId: Long,
    private val messages: ArrayList<RealtimeMessage>
) : Runnable {

    /**
     * Runs on every check. It appends to the shared messages list, updates the stored flags for
     * each type, and at the end always records the check time, even when no message was added.
     */
    override fun run() {
        // Stays 0 when there is no current data. The UV check below still runs with this value.
        var uv = 0f
        weather.getCurrently()?.let { currently ->
            // 1. Kiểm tra Tầm nhìn (Visibility)
            if (requestedKeys != null && requestedKeys.containsKey("VISIBILITY")) {
                // Chuyển đổi sang km (1 km = 0.62137 mile)
                // Nếu đang test thì random giá trị để có sự kiện hiện thông báo
                var valueAsKm = TemperatureConverter.roundToInt(currently.visibility / 0.62137)
                // Test mode picks a value from 0 to 3 km. This is always under the 4 km limit, so
                // a visibility message is possible on every test run.
                val isTest = PrefsHelper.getBoolean(context, "test_notification_enable", false)
                if (isTest) {
                    valueAsKm = (0..3).toList().random()
                }
                Log.i("RealtimeNotification", "Visibility by km: $valueAsKm")

                // Chỉ cảnh báo khi tầm nhìn thấp (< 4km)
                val realtimeMsg = RealtimeMessage(
                    NotificationType.VISIBILITY, address, weather, valueAsKm, -1
                )
                if (valueAsKm < 4) {
                    // Kiểm tra xem đã thông báo cho mốc khoảng cách này chưa (tránh spam)
                    if (RealtimeFlagStore.shouldNotify(context, NotificationType.VISIBILITY, addressId, valueAsKm.toInt())) {
                        messages.add(realtimeMsg)
                        RealtimeFlagStore.saveFlag(context, realtimeMsg)
                    }
                } else {
                    // Nếu tầm nhìn quay lại bình thường (>= 4km), xóa cờ cảnh báo để lần sau giảm xuống vẫn nhắc
                    address?.let {
                        // The flag is cleared only when an address object exists. It is keyed by
                        // that address's own id.
                        RealtimeFlagStore.resetFlag(context, it.id, NotificationType.VISIBILITY)
                    }
                }
                // Reset cờ nếu đang ở chế độ test
                if (PrefsHelper.getBoolean(context, "test_notification_enable", false)) {
                    // In test mode the flag is cleared right after it is saved, so the next test
                    // run can notify again.
                    address?.let {
                        RealtimeFlagStore.resetFlag(context, it.id, NotificationType.VISIBILITY)
                    }
                }
            } else {
                Log.i("RealtimeNotification", "VISIBILITY is disable")
            }

            // Lấy chỉ số UV
            uv = currently.uvIndex
            val isTest = PrefsHelper.getBoolean(context, "test_notification_enable", false)
            if (isTest) {
                // Test UV is a random value from 8 to 15 and replaces the real index.
                uv = (8..15).toList().random().toFloat()
            }
        }

        // 2. Kiểm tra Khả năng có mưa trong giờ tới
        if (requestedKeys != null && requestedKeys.containsKey("RAIN_PROBABILITY")) {
            val hourData = weather.hourly.data
            val offset = weather.offsetMillis
            val currentMillis = System.currentTimeMillis()
            // Only compare this with times converted through the same call with the same offset,
            // as the sun times below are.
            val currentTimeInGMT = DateTime(currentMillis, DateTimeZone.forOffsetMillis(offset)).millis
            val hourListFilter = ArrayList<DataHour>()

            // Lọc các giờ chưa kết thúc tính tới thời điểm hiện tại
            hourData.forEach { hour ->
                if (hour.getTime() * 1000 + 3600000 >= currentTimeInGMT) {
                    hourListFilter.add(hour)
                }
            }

            // Lấy xác suất mưa của giờ hiện tại và giờ tiếp theo
            val currentGh = hourListFilter.firstOrNull()
            // The probability is a fraction. It is turned into a truncated percent, so 0.379
            // becomes 37. An empty list gives 0.
            val currentPp = currentGh?.let { it.precipProbability.toBigDecimal().movePointRight(2).toInt() } ?: 0
            val nextHourPp = if (hourListFilter.size > 1) hourListFilter[1].precipProbability.toBigDecimal().movePointRight(2).toInt() else 0

            // Trạng thái mưa đã lưu trước đó (-1 nếu chưa có)
            val oldValue = RealtimeFlagStore.getPreferences(context)
                ?.getInt(RealtimeFlagStore.buildTypeKey(addressId, NotificationType.RAIN_PROBABILITY), -1) ?: -1

            // Stored states are 1 (rain in the current hour) and 2 (rain in the next hour). Both
            // -1 and 4 send the check down the start-of-rain branch.
            if (oldValue != -1 && oldValue != 4) {
                // Đã báo mưa trước đó: kiểm tra xem mưa đã giảm dưới ngưỡng chưa
                Log.i("RealtimeNotification", "Check not rain probability:\nCurrent: $currentPp, Next Hour: $nextHourPp \nOld state: $oldValue")
                val isCurrentLt30 = (currentPp < 30)
                val isNextHourLt30 = (nextHourPp < 30)
                // Nothing happens while both hours stay at 30% or above, or while state 2 still
                // has rain in the next hour.
                if ((isCurrentLt30 || isNextHourLt30) && (oldValue != 2 || isNextHourLt30)) {
                    if (isCurrentLt30) {
                        // Giờ hiện tại không mưa: báo và xóa trạng thái đã lưu
                        messages.add(RealtimeMessage(NotificationType.RAIN_PROBABILITY, address, weather, currentPp, 4))
                        context.getSharedPreferences("weather_realtime_notification_flag", Context.MODE_PRIVATE)
                            ?.edit()
                            ?.remove(RealtimeFlagStore.buildTypeKey(addressId, NotificationType.RAIN_PROBABILITY))
                            ?.apply()
                    } else {
                        // State 3 means the current hour is still rainy but the next hour drops
                        // below 30%. No state is saved here, so repeats depend only on
                        // shouldNotify.
                        if (RealtimeFlagStore.shouldNotify(context, NotificationType.RAIN_PROBABILITY, addressId, nextHourPp)) {
                            messages.add(RealtimeMessage(NotificationType.RAIN_PROBABILITY, address, weather, nextHourPp, 3))
                        }
                    }
                }
            } else {
                Log.i("RealtimeNotification", "Check rain probability:\nCurrent: $currentPp, Next Hour: $nextHourPp ")
                // Chọn giờ có xác suất mưa từ 30% trở lên (ưu tiên giờ hiện tại)
                val rainValue: Int
                val rainState: Int
                // The current hour wins. For example, current 45% and next 80% gives value 45 with
                // state 1. Current 10% and next 60% gives value 60 with state 2.
                if (currentPp >= 30) {
                    rainValue = currentPp
                    rainState = 1
                } else if (nextHourPp >= 30) {
                    rainValue = nextHourPp
                    rainState = 2
                } else {
                    rainState = -1
                    rainValue = 0
                }
                // shouldNotify is called even when rainState is -1. The message is added only for
                // states 1 and 2.
                if (RealtimeFlagStore.shouldNotify(context, NotificationType.RAIN_PROBABILITY, addressId, rainValue) && rainState != -1) {
                    val rainMsg = RealtimeMessage(NotificationType.RAIN_PROBABILITY, address, weather, rainValue, rainState)
                    messages.add(rainMsg)
                    RealtimeFlagStore.saveFlag(context, rainMsg)
                    // The state number itself is saved under the type key. It is read back above
                    // as oldValue to choose the branch on the next run.
                    context.getSharedPreferences("weather_realtime_notification_flag", Context.MODE_PRIVATE)
                        ?.edit()
                        ?.putInt(RealtimeFlagStore.buildTypeKey(addressId, NotificationType.RAIN_PROBABILITY), rainState)
                        ?.apply()
                }
            }
            // Test mode adds all three message forms, whatever the stored state. The state 1
            // message gets a random 91–100%.
            if (PrefsHelper.getBoolean(context, "test_notification_enable", false)) {
                val randProbability = (91..100).toList().random()
                messages.add(RealtimeMessage(NotificationType.RAIN_PROBABILITY, address, weather, currentPp, 4))
                messages.add(RealtimeMessage(NotificationType.RAIN_PROBABILITY, address, weather, nextHourPp, 3))
                messages.add(RealtimeMessage(NotificationType.RAIN_PROBABILITY, address, weather, randProbability.toInt(), 1))
            }
        } else {
            Log.i("RealtimeNotification", "RAIN_PROBABILITY is disable")
        }

        // --- LOGIC SUNRISE & SUNSET (Flags hàng ngày) ---
        // Kiểm tra xem hôm nay đã thông báo lúc mặt trời mọc/lặn chưa
        var flagAddressId = address?.id ?: -1L
        // These daily flags limit sunrise and sunset messages to once per day for each key.
        var isEnableSunrise = shouldPushDailyFlag(
            context,
            suffixedKey(flagAddressId, "FLAG_SHOW_REALTIME_SUNRISE_NOTIFICATION")
        );
        var isEnableSunset = shouldPushDailyFlag(
            context,
            suffixedKey(flagAddressId, "FLAG_SHOW_REALTIME_SUNSET_NOTIFICATION")
        );
        var isTest = PrefsHelper.getBoolean(context, "test_notification_enable", false)
        // Test mode ignores the daily flags for both sunrise and sunset.
        if (isTest) {
            isEnableSunset = true
            isEnableSunrise = isEnableSunset
        }

        val listSun = ArrayList<RealtimeMessage>()
        val currentMillis = System.currentTimeMillis()
        val offset = weather.offsetMillis
        val currentTimeInGMT = DateTime(currentMillis, DateTimeZone.forOffsetMillis(offset)).millis

        val daily = weather.daily
        daily?.data?.let { data ->
            data.firstOrNull()?.let dayCheck@{ currentInfo ->
                val sunriseTime = currentInfo!!.sunriseTime * 1000
                val sunsetTime = currentInfo!!.sunsetTime * 1000

                val sunriseMillis = DateTime(sunriseTime, DateTimeZone.forOffsetMillis(weather.offsetMillis)).millis
                val sunsetMillis = DateTime(sunsetTime, DateTimeZone.forOffsetMillis(weather.offsetMillis)).millis
                // Tính giờ thông báo trước lúc mặt trời lặn (1 giờ)
                val sunsetBeforeMillis = sunsetMillis - TimeUnit.HOURS.toMillis(1)
                // Both ends are included. Daytime runs from exactly sunrise through exactly
                // sunset.
                val isDay = currentTimeInGMT in sunriseMillis..sunsetMillis

                // Kiểm tra UV (chỉ khi đang trong khoảng từ lúc mặt trời mọc tới lúc lặn)
                if (requestedKeys != null && requestedKeys.containsKey("UV")) {
                    Log.i("RealtimeNotification", "UV index: $uv")
                }
                // Test mode skips the UV key, the daytime check and shouldNotify. The threshold
                // check below still applies.
                if ((requestedKeys != null && requestedKeys.containsKey("UV") && isDay &&
                            RealtimeFlagStore.shouldNotify(context, NotificationType.UV, weather.getAddressId(), uv)) || isTest
                ) {
                    val realtimeUV = RealtimeMessage(NotificationType.UV, address, weather, uv, -1)
                    // Ngưỡng cảnh báo UV
                    if (uv >= WeatherWarningHelper.getThreshold(WarningType.UV)) {
                        listSun.add(realtimeUV)
                        RealtimeFlagStore.saveFlag(context, realtimeUV)
                    } else {
                        address?.let {
                            RealtimeFlagStore.resetFlag(context, it.id, NotificationType.UV)
                        }
                    }
                } else {
                    // Which log line is written depends only on whether it is daytime.
                    if (currentTimeInGMT !in sunriseMillis..sunsetMillis) {
                        Log.i("RealtimeNotification", "UV IGNORED when current time not in sunrise and sunset time")
                    }else{
                        Log.i("RealtimeNotification", "UV is disable")
                    }
                }

                // The UV check above runs even when both daily flags are already used.
                if (!isEnableSunrise && !isEnableSunset) {
                    Log.w("RealtimeNotification", "Today has shown sunrise and sunset!")
                } else {
                    val isEnableSunriseRequested = requestedKeys != null && requestedKeys.containsKey("SUNRISE")
                    val isEnableSunsetRequested = requestedKeys != null && requestedKeys.containsKey("SUNSET")
                    if (!isEnableSunriseRequested && !isEnableSunsetRequested) {
                        Log.w("RealtimeNotification", "Sunrise & Sunset is disable")
                    } else {
                        if (!isEnableSunriseRequested) {
                            Log.w("RealtimeNotification", "Sunrise is disable")
                        }
                        if (!isEnableSunsetRequested) {
                            Log.w("RealtimeNotification", "Sunset is disable")
                        }
                        val format = DateFormats.formatDefaultDateTime(System.currentTimeMillis())
                        val sunriseFormat = DateFormats.formatDefaultDateTime(sunriseMillis)
                        val sunsetFormat = DateFormats.formatDefaultDateTime(sunsetMillis)
                        Log.i(
                            "RealtimeNotification", "Current: " +
                                    "$format\nSunrise: $sunriseFormat\nSunset: $sunsetFormat",
                        )

                        // In test mode both messages are added, however far the current time is
                        // from sunrise or sunset.
                        if (isTest) {
                            // Chế độ test: luôn thêm cả thông báo mặt trời mọc và mặt trời lặn
                            val flashitemtype =
                                if (currentTimeInGMT in (sunriseMillis - TimeUnit.MINUTES.toMillis(15)) until sunriseMillis) {
                                    // Type 2 means the time is in the 15 minutes before sunrise.
                                    // With sunrise at 06:00, 05:50 gives 2, while 06:00 and 06:10
                                    // give -1.
                                    2
                                } else {
                                    -1
                                };
                            listSun.add(
                                RealtimeMessage(
                                    NotificationType.SUNRISE,
                                    address,
                                    weather,
                                    currentTimeInGMT,
                                    flashitemtype
                                )
                            )
                            val flashitemtypeSunset =
                                if (sunsetBeforeMillis <= currentTimeInGMT && currentTimeInGMT < sunsetMillis) {
                                    2
                                } else {
                                    -1
                                };

                            listSun.add(
                                RealtimeMessage(
                                    NotificationType.SUNSET,
                                    address,
                                    weather,
                                    currentTimeInGMT,
                                    flashitemtypeSunset
                                )
                            )
                        } else {
                            // Chế độ thực tế: Kiểm tra xem thời điểm hiện tại có gần lúc mặt trời mọc/lặn hay không (15-30 phút)
                            if (isEnableSunriseRequested && isEnableSunrise) {
                                // The sunrise window runs from 15 minutes before to 30 minutes
                                // after, both ends included. With sunrise at 06:00, that is 05:45
                                // to 06:30.
                                if (currentTimeInGMT >= sunriseMillis - TimeUnit.MINUTES.toMillis(15) &&
                                    currentTimeInGMT - TimeUnit.MINUTES.toMillis(30) <= sunriseMillis
                                ) {
                                    val flashitemtype =
                                        if (currentTimeInGMT in (sunriseMillis - TimeUnit.MINUTES.toMillis(15)) until sunriseMillis) {
                                            2
                                        } else {
                                            -1
                                        };
                                    // return@dayCheck leaves only this lambda. The sunset check is
                                    // skipped, but listSun is still added to messages below.
                                    listSun.add(
                                        RealtimeMessage(
                                            NotificationType.SUNRISE,
                                            address,
                                            weather,
                                            currentTimeInGMT,
                                            flashitemtype
                                        )
                                    )
                                    // Đã thêm thông báo mặt trời mọc thì không kiểm tra mặt trời lặn
                                    return@dayCheck
                                }
                            }
                            if (isEnableSunsetRequested && isEnableSunset) {
                                // The sunset window runs from 1 hour before to 15 minutes after.
                                // With sunset at 18:00, that is 17:00 to 18:15, and type 2 applies
                                // from 17:00 until just before 18:00.
                                if (currentTimeInGMT >= sunsetBeforeMillis && currentTimeInGMT <= sunsetMillis + TimeUnit.MINUTES.toMillis(
                                        15
                                    )
                                ) {
                                    val flashitemtypeSunset =
                                        if (sunsetBeforeMillis <= currentTimeInGMT && currentTimeInGMT < sunsetMillis) {
                                            2
                                        } else {
                                            -1
                                        };
                                    listSun.add(
                                        RealtimeMessage(
                                            NotificationType.SUNSET,
                                            address,
                                            weather,
                                            currentTimeInGMT,
                                            flashitemtypeSunset
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // UV and sun messages always come after the visibility and rain messages in the list.
        messages.addAll(listSun)

        
        // Cập nhật thời điểm kiểm tra cuối cùng
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val helper = AppPreferences.instance!!.getPreferencesHelper(context);
        // Written on every run, whether or not a message was produced.
        helper.putLong(System.currentTimeMillis(), "PREF_LAST_TIME_CHECK_REALTIME_NOTIFICATION")
    }
}
