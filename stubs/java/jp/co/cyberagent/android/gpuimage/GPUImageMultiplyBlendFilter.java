// Stand-in for the GPUImage multiply blend filter (the real library needs OpenGL ES 2.0,
// which is not available here): it only keeps its second input bitmap; no blending is computed.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageMultiplyBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageMultiplyBlendFilter() {
        super();
    }
}
