/*
 * Stand-in for the GPUImage library: GPU rendering cannot run on this host, so the filters
 * work on the CPU. Only the members the app calls.
 */
package jp.co.cyberagent.android.gpuimage;

/** Only a field type in the app; it is never applied. */
public class GPUImageSoftLightBlendFilter {
}
