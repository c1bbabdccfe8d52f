/*
 * Acts as a no-argument function whose result depends on mode: mode 0 returns the camera service,
 * and any other mode returns the id of the first back-facing camera with a flash, or null.
 */
package app.battery

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

class FlashCameraFinder(private val controller: TorchController, private val mode: Int) :
    () -> Any? {

    override fun invoke(): Any? = when (mode) {
        // The camera service of the controller's context
        0 -> controller.context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

        // Id of the first back-facing camera with a flash, or null
        else -> {
            // The cast fails unless cameraManager.value already holds a CameraManager; cameras are
            // checked in list order until one matches.
            val cameraManager = controller.cameraManager.value as CameraManager
            cameraManager
                .cameraIdList
                .find {
                    val characteristics = cameraManager.getCameraCharacteristics(it)
                    val flashAvailable =
                        characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
                    val lensFacing =
                        characteristics.get(CameraCharacteristics.LENS_FACING)
                    val isBackFacing =
                        lensFacing == CameraCharacteristics.LENS_FACING_BACK
                    flashAvailable && isBackFacing
                }
        }
    }
}
