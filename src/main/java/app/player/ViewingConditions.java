/*
 * Builds one fixed set of color appearance viewing conditions when the class loads, from a white
 * point, a matrix and a luminance read from Initializer. The white point is mapped through the
 * matrix into three channel responses. These feed the adaptation degree, the per-channel
 * adaptation factors, the luminance-level factor fl, the background terms and the achromatic white
 * response. The constructor only stores its arguments, so other instances carry whatever values
 * the caller passes.
 */
package app.player;

/**
 * Color appearance viewing conditions; DEFAULT is derived from the white point at startup.
 */
public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float aw;
    public final float c;
    public final float fLRoot;
    public final float fl;
    public final float n;
    public final float nbb;
    public final float nc;
    public final float ncb;
    public final float[] rgbD;
    public final float z;

    static {
        float[] whitePoint = Initializer.whitePoint;
        float adaptingLuminance = (float) (Initializer.luminance() * 63.66197723675813d / 100.0d);
        float[][] matrix = Initializer.matrix;
        float whiteX = whitePoint[0];
        float[] row0 = matrix[0];
        float rW = (row0[0] * whiteX) + (row0[1] * whitePoint[1]) + (row0[2] * whitePoint[2]);
        float[] row1 = matrix[1];
        float gW = (row1[0] * whiteX) + (row1[1] * whitePoint[1]) + (row1[2] * whitePoint[2]);
        float[] row2 = matrix[2];
        float bW = (whitePoint[0] * row2[0]) + (whitePoint[1] * row2[1]) + (whitePoint[2] * row2[2]);
        // The comparison is between constants: 1.0 is at least 0.9, so c is always 0.69.
        float surround = 1.0f >= 0.9d ? 0.69f : 0.655f;
        float exp = (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f);
        float degreeTerm = 0.2777778f * exp;
        float degree = 1.0f * (1.0f - degreeTerm);
        // Clamps the adaptation degree into the range 0 to 1 before it weights the per-channel
        // factors.
        if (degree > 1.0d) {
            degree = 1.0f;
        } else if (degree < 0.0d) {
            degree = 0.0f;
        }
        // Blends full adaptation with none: with degree 1 and rW 50, rD is 100/50 = 2, while with
        // degree 0 every factor is 1.
        float rD = ((100.0f / rW) * degree) + 1.0f - degree;
        float gD = ((100.0f / gW) * degree) + 1.0f - degree;
        float bD = ((100.0f / bW) * degree) + 1.0f - degree;
        float[] rgbD = {rD, gD, bD};
        float adaptation = 1.0f / ((5.0f * adaptingLuminance) + 1.0f);
        float adaptation4 = adaptation * adaptation * adaptation * adaptation;
        float adaptationRest = 1.0f - adaptation4;
        // With adaptingLuminance 0, adaptation is 1, so adaptationRest is 0 and fl comes out as 0.
        float fl = (0.1f * adaptationRest * adaptationRest * (float) Math.cbrt(adaptingLuminance * 5.0d)) + (adaptation4 * adaptingLuminance);
        float n = Initializer.luminance() / whitePoint[1];
        float z = ((float) Math.sqrt(n)) + 1.48f;
        float nbb = 0.725f / ((float) Math.pow(n, 0.2d));
        float rA = (float) Math.pow((rgbD[0] * fl * rW) / 100.0d, 0.42d);
        float gA = (float) Math.pow((rgbD[1] * fl * gW) / 100.0d, 0.42d);
        float bA = (float) Math.pow((fl * rgbD[2] * bW) / 100.0d, 0.42d);
        // Each response is compressed as x*400/(x+27.13), which stays below 400; for example, x =
        // 27.13 gives 200.
        float[] rgbA = {(rA * 400.0f) / (rA + 27.13f), (gA * 400.0f) / (gA + 27.13f), (bA * 400.0f) / (bA + 27.13f)};
        // In argument order, aw is (2R + G + 0.05B) times nbb, ncb reuses nbb, nc is 1, and fLRoot
        // is the fourth root of fl.
        DEFAULT = new ViewingConditions(n, ((rgbA[2] * 0.05f) + ((rgbA[0] * 2.0f) + rgbA[1])) * nbb, nbb, nbb, surround, 1.0f, rgbD, fl, (float) Math.pow(fl, 0.25d), z);
    }

    public ViewingConditions(float n, float aw, float nbb, float ncb, float c, float nc, float[] rgbD, float fl, float fLRoot, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.fLRoot = fLRoot;
        this.z = z;
    }
}
