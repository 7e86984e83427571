/*
 * Keeps the signed-in user's account state (Firebase ID token, country, region and user detail) in
 * account preferences and uploads session info to the server once a fresh token and a country are
 * both known. The constructor restores cached values and then, on the IO dispatcher, starts an
 * IP-based location lookup and registers a Firebase auth listener. Both paths can call
 * syncUserData, so whichever completes the required data triggers the upload. A successful upload
 * sets the sync flag in app preferences, and checkSyncStatus then moves the Initializer's
 * initialised state to match. Server results replace the cached detail through updateUserDetail.
 */
package account

import androidx.lifecycle.MutableLiveData
import events.AnalyticsEventBuilder
import app.dto.UserDetailDto
import app.dto.UserInfoDto
import app.init.Initializer
import app.util2.DisplaySizeHelper
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import json.JsonMapper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dto.IpConfigDto
import app.network.api.CachePolicy
import app.network.api.makeCall
import preferences.EditingPreferences
import preferences.PrefsInitTask
import app.network.ServerRestClient

/**
 * deviceUtils is used only for the network-country fallback in fetchLocation.
 */
class UserAccountManager(
    private val deviceUtils: DisplaySizeHelper,
    preferenceManager: PrefsInitTask,
    private val serverRestClient: ServerRestClient,
) : Initializer() {

    private val accountSettings: EditingPreferences = preferenceManager.accountPreferences
    private val appSettings: EditingPreferences = preferenceManager.appPreferences
    private val gson: Gson = JsonMapper.createGson()
    private var lastTokenRequestTime = System.currentTimeMillis()

    // Not observed, just a simple lock
    private val syncing = AtomicBoolean(false)

    // Cached token and its timestamp, checked before syncing user data
    @Volatile
    @JvmField
    var fbIdToken: String? = null
    /**
     * Holds epoch millis of when the token was obtained. It is -1 when nothing is stored or after
     * clearing, which makes the age computed in syncUserData far exceed an hour.
     */
    private var fbIdTokenTimestamp: Long = 0L

    @JvmField
    var country: String? = null
    @JvmField
    var region: String? = null
    /**
     * Holds the last detail returned by the server or restored from preferences;
     * matchesCurrentUser and updateTimestamp read it.
     */
    private var userDetail: UserDetailDto

    @JvmField
    val userDetailLiveData: MutableLiveData<UserDetailDto?>

    /**
     * clearUserData runs before the preference reads below, so a logged-out start reads back a
     * null token and a -1 timestamp.
     */
    init {
        // If not logged in, clear any account data left in the account preferences
        if (!isLoggedIn()) {
            clearUserData()
        }

        fbIdToken = accountSettings.sharedPreferences.getString(KEY_FB_ID_TOKEN, null)
        fbIdTokenTimestamp = accountSettings.sharedPreferences.getLong(KEY_TS_FB_ID_TOKEN, -1L)

        country = accountSettings.sharedPreferences.getString(KEY_COUNTRY, null)
        region = accountSettings.sharedPreferences.getString(KEY_REGION, null)

        val data = accountSettings.sharedPreferences.getString(KEY_USER_DETAIL_DATA, null)
        // Stored JSON is decoded with Gson. When nothing is stored, the sync flag is reset as
        // well, so doInit reports false until a sync succeeds.
        userDetail = data?.let { gson.fromJson(it, UserDetailDto::class.java) } ?: run {
            // No stored user detail, so mark user info as not synced
            appSettings.putBoolean(KEY_USER_INFO_SYNC, false)
            UserDetailDto()
        }

        userDetailLiveData = MutableLiveData(userDetail)

        // This scope is not tied to any lifecycle, and the two child launches run in parallel.
        CoroutineScope(Dispatchers.IO).launch {
            launch {
                fetchLocation()
            }

            launch {
                FirebaseAuth.getInstance().apply {
                    // The token is nulled first so that syncUserData refuses to run while a new
                    // token is pending. getIdToken(false) returns the cached token unless Firebase
                    // considers it expired.
                    addAuthStateListener(FirebaseAuth.AuthStateListener { auth ->
                        logger.debug("onAuthStateChanged... setting null to token")
                        fbIdToken = null
                        // After sign-out, currentUser is null, so the in-memory token stays null.
                        // The preferences keep the old token until clearUserData runs.
                        auth.currentUser?.getIdToken(false)?.addOnCompleteListener {
                            if (it.isSuccessful) {
                                it.result.token?.let { jwtToken ->
                                    logger.debug("onComplete..setting token")
                                    fbIdToken = jwtToken
                                    fbIdTokenTimestamp = System.currentTimeMillis()

                                    accountSettings.put(KEY_FB_ID_TOKEN, jwtToken)
                                    accountSettings.put(KEY_TS_FB_ID_TOKEN, fbIdTokenTimestamp)
                                    // A fresh token lets a sync that was waiting for it go ahead.
                                    syncUserData()
                                }
                            }
                        }
                    })
                }
                lastTokenRequestTime = System.currentTimeMillis()
            }
        }
    }

    override fun getInitEvent() = AnalyticsEventBuilder(USER_ACNT_INIT_EVENT)

    /**
     * Initialisation is reported from the persisted sync flag, not from any network call.
     */
    override fun doInit() = isUserInfoSynced()

    suspend fun fetchLocation() {
        val ipConfig = makeCall("UserAccountManager IP Config", CachePolicy(retryCount = 3)) {
            serverRestClient.api.getIpConfig()
        } as IpConfigDto?

        var newCountry: String? = null
        if (ipConfig != null) {
            // Codes are lowercased, so "US" is stored as "us". Region is saved even when country
            // is missing.
            newCountry = ipConfig.country?.lowercase()

            ipConfig.region?.lowercase()?.also { region ->
                logger.info("Updating Region %s", region)
                this.region = region
                accountSettings.put(KEY_REGION, region)
            }
        }

        // If the IP lookup gives no country, fall back to the network country
        if (newCountry.isNullOrBlank()) {
            // networkCountryIso can be empty, for example without a network; the blank check below
            // treats that like null.
            newCountry = deviceUtils.telephonyManager.networkCountryIso?.lowercase()
        }

        // If both give no country and we don't have a country preference, set `us` as country
        if (!newCountry.isNullOrBlank()) {
            updateCountry(newCountry)
        } else if (country.isNullOrBlank()) {
            logger.info("We found no country. We didn't have earlier as well. Set it to default for now")
            updateCountry("us")
        }
    }

    fun updateUserDetail(userDetail: UserDetailDto) {
        logger.info("Updating UserDetail %s", userDetail)
        this.userDetail = userDetail
        // postValue allows calls from IO threads; observers receive the value later on the main
        // thread.
        userDetailLiveData.postValue(userDetail)
        accountSettings.put(KEY_USER_DETAIL_DATA, gson.toJson(userDetail))
    }

    suspend fun updateUserStatus(status: String): UserDetailDto? {
        // Mask 3583 leaves every field but status null.
        return uploadUserInfo(UserInfoDto(null, null, null, null, null, null, null, null, null, status, null, null, 3583))
    }

    suspend fun uploadUserInfo(userInfo: UserInfoDto): UserDetailDto? {
        // A logged-out user gets null without any network call.
        if (!isLoggedIn()) return null
        logger.info("Uploading user info %s", userInfo)
        val updateUserInfoResult = makeCall("UserAccountManager UpdateUserInfo", CachePolicy()) {
            serverRestClient.api.updateUserInfo(userInfo)
        } as UserDetailDto?
        return updateUserInfoResult?.also {
            logger.info("User info updated successfully %s", it)
            updateUserDetail(it)
        }
    }

    fun uploadUserInfoAsync(userInfo: UserInfoDto, callback: (UserDetailDto?) -> Unit) {
        // When logged out, the callback is invoked with null right away.
        if (!isLoggedIn()) {
            callback(null)
            return
        }
        // The callback runs on an IO thread, not the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            callback(uploadUserInfo(userInfo))
        }
    }

    @Synchronized
    fun syncUserData() {
        // @Synchronized returns before the async upload finishes, so this flag blocks duplicate
        // uploads from updateCountry and the token listener until the callback clears it.
        if (syncing.get()) {
            logger.debug("Already Syncing User. Returning....")
            return
        }

        // Token must be present and under an hour old, and the country known
        val isValid = run {
            val idToken = fbIdToken != null
            // For example, a token aged 3,540,000 ms passes, while one aged 3,660,000 ms fails,
            // and no sync happens until the listener stores a new token.
            val ts = System.currentTimeMillis() - fbIdTokenTimestamp < 3600000
            val hasCountry = !country.isNullOrBlank()
            idToken && ts && hasCountry
        }

        if (isValid) {
            logger.debug("Data is valid. will sync now")
            syncing.set(true)
            // Mask 3023 leaves every field but lastSession, country and androidCliVer null.
            val userInfo = UserInfoDto(
                null, null, null, null,
                System.currentTimeMillis(),

                country,

                null, null, null, null,
                127,
                null, 3023
            )
            uploadUserInfoAsync(userInfo) {
                // On failure the sync flag is not set and nothing here retries; the next
                // syncUserData call tries again.
                if (it != null) {
                    logger.info("User Sync Successful")
                    appSettings.putBoolean(KEY_USER_INFO_SYNC, true)
                    checkSyncStatus()
                }
                // This is cleared on both success and failure, so a failed upload never leaves
                // syncing stuck.
                syncing.set(false)
            }
        } else {
            logger.debug("Data is NOT valid. No syncing.")
        }
    }

    /**
     * Aligns the initialised state with the persisted flag, and does nothing when the two already
     * agree.
     */
    fun checkSyncStatus() {
        if (!isInitialised() && isUserInfoSynced()) {
            setInitialised(true)
        } else if (isInitialised() && !isUserInfoSynced()) {
            setInitialised(false)
        }
    }

    fun buildUserSnapshot(): UserDisplay {
        return UserDisplay(FirebaseAuth.getInstance().currentUser, country)
    }

    fun clearUserData() {
        // KEY_COUNTRY and KEY_REGION are not removed, and the in-memory country, region and
        // userDetail keep their values.
        accountSettings.remove(KEY_USER_DETAIL_DATA)
        accountSettings.remove(KEY_FB_ID_TOKEN)
        accountSettings.remove(KEY_TS_FB_ID_TOKEN)

        fbIdToken = null
        fbIdTokenTimestamp = -1L

        appSettings.putBoolean(KEY_USER_INFO_SYNC, false)
        checkSyncStatus()
    }

    /**
     * A null puid is compared as an empty string.
     */
    fun matchesCurrentUser(userInfoDto: UserInfoDto) = (userInfoDto.puid ?: "") == userDetail.puid

    fun isLoggedIn() = FirebaseAuth.getInstance().currentUser != null

    fun isUserInfoSynced(): Boolean {
        return appSettings.sharedPreferences.getBoolean(KEY_USER_INFO_SYNC, false)
    }

    /**
     * Every call persists the code and attempts a sync, which goes ahead only if the token checks
     * pass.
     */
    fun updateCountry(countryCode: String) {
        logger.info("Updating Country %s", countryCode)
        country = countryCode
        accountSettings.put(KEY_COUNTRY, countryCode)
        syncUserData()
    }

    fun updateTimestamp(timestamp: Long) {
        // Mask 0x5FFF takes every field from userDetail except followingCount.
        updateUserDetail(UserDetailDto.copy(userDetail, null, null, null, null, null, null, null, null, null, null, null, null, null, timestamp, null, 0x5FFF))
    }

    /**
     * All keys except KEY_USER_INFO_SYNC and the event name live in account preferences; the sync
     * flag lives in app preferences.
     */
    private companion object {
        const val KEY_FB_ID_TOKEN = "fb_id_token"
        const val KEY_TS_FB_ID_TOKEN = "ts_fb_id_token"
        const val KEY_COUNTRY = "country"
        const val KEY_REGION = "region"
        const val KEY_USER_DETAIL_DATA = "key_user_detail_data"
        const val KEY_USER_INFO_SYNC = "key_user_info_sync"
        const val USER_ACNT_INIT_EVENT = "user_acnt_init"
    }
}
