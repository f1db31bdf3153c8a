// Stand-in for the GPUImage colour burn blend filter (the real library needs OpenGL ES 2.0,
// which is not available here): it only keeps its second input bitmap; no blending is computed.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorBurnBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageColorBurnBlendFilter() {
        super();
    }
}
