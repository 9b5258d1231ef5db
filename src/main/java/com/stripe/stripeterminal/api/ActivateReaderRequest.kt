package com.stripe.stripeterminal.api

import com.stripe.okhttp3.FormBody
import com.stripe.okhttp3.Headers
import com.stripe.stripeterminal.model.external.Reader
import com.stripe.stripeterminal.model.internal.ApplicationInformation

/**
 * POST request to the activate path, carrying form fields that describe both the host app and the
 * reader.
 */
class ActivateReaderRequest(
    val reader: Reader,
    appInfo: ApplicationInformation,
    override val headers: Headers
) : PostRequest() {

    /**
     * The body is built once, when the request is constructed.
     */
    override val body: FormBody = buildBody(reader, appInfo)
    override val path: String = PATH

    private fun buildBody(
        reader: Reader,
        appInfo: ApplicationInformation
    ): FormBody {
        val bodyBuilder = FormBody.Builder()

        // includes the serial number of the device, always include if available
        reader.serialNumber?.let { bodyBuilder.add("device_serial_number", it) }

        // includes the internal Stripe device type
        bodyBuilder.add("device_type", reader.deviceType.deviceName)

        // this section pertains to the app itself, not the reader
        if (appInfo.appId.isNotEmpty()) {
            // Empty app fields are left out entirely rather than sent as blank values.
            bodyBuilder.add("pos_device_info[app_model][app_id]", appInfo.appId)
        }
        if (appInfo.appVersion.isNotEmpty()) {
            bodyBuilder.add("pos_device_info[app_model][app_version]", appInfo.appVersion)
        }
        // Unlike the other app fields, the device class is always sent.
        bodyBuilder.add("pos_device_info[device_class]", POS)
        if (appInfo.deviceUuid.isNotEmpty()) {
            bodyBuilder.add("pos_device_info[device_uuid]", appInfo.deviceUuid)
        }
        if (appInfo.deviceName.isNotEmpty()) {
            bodyBuilder.add("pos_device_info[hardware_model][pos_info][description]", appInfo.deviceName)
        }
        if (appInfo.deviceModel.isNotEmpty()) {
            bodyBuilder.add("pos_device_info[host_hw_version]", appInfo.deviceModel)
        }
        if (appInfo.deviceOsVersion.isNotEmpty()) {
            bodyBuilder.add("pos_device_info[host_os_version]", appInfo.deviceOsVersion)
        }
        if (appInfo.clientType.isNotEmpty()) {
            bodyBuilder.add("pos_version_info[client_type]", appInfo.clientType)
        }
        if (appInfo.clientVersion.isNotEmpty()) {
            bodyBuilder.add("pos_version_info[client_version]", appInfo.clientVersion)
        }

        // this section relates directly to the reader itself
        bodyBuilder.add("reader[app_model][app_id]", FIRMWARE_CONFIG_KEY)
        bodyBuilder.add("reader[app_model][app_version]", reader.softwareVersion)
        bodyBuilder.add("reader[device_class]", READER)

        // includes the serial number of the device if available
        reader.serialNumber?.let {
            // The same serial number also fills device_serial_number, so a missing serial omits
            // both fields.
            bodyBuilder.add("reader[device_uuid]", it)
        }

        // includes the Chipper hardware type always, as well as reader hardware revision, when known
        if (reader.isSimulated) {
            // A simulated reader reports its hardware under the simulated_hardware key and sends a
            // fixed host_hw_version, so its hardwareVersion is never sent.
            bodyBuilder.add("reader[hardware_model][simulated_hardware][bbpos_hardware]", CHIPPER2X)
            bodyBuilder.add("reader[host_hw_version]", SIMULATED)
        } else {
            bodyBuilder.add("reader[hardware_model][bbpos_hardware]", CHIPPER2X)

            // With no known hardware version, host_hw_version is omitted.
            reader.hardwareVersion?.let {
                bodyBuilder.add("reader[host_hw_version]", it)
            }
        }

        // includes an empty string always
        bodyBuilder.add("reader[pos_device_id]", "")

        // includes the reader's key ID, when known
        reader.keyId?.let { bodyBuilder.add("reported_reader_config[key_id]", it) }

        return bodyBuilder.build()
    }

    companion object {
        private const val PATH = "/v1/terminal/connection_tokens/activate"
        private const val FIRMWARE_CONFIG_KEY = "firmware-config-key"
        private const val POS = "POS"
        private const val READER = "READER"
        private const val CHIPPER2X = "CHIPPER2X"
        private const val SIMULATED = "simulated"
    }
}
