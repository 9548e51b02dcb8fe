package app.sylerix;

/**
 * Every URL model is loaded through FileFetcher using the model's string URL. Width, height and
 * options do not affect the fetcher.
 */
public final class UrlModelLoaderFactory implements B1.u_2 {
    @Override // B1.u_2
    public final B1.t_2 a(Object obj, int width, int height, v1.i_2 options) {
        B1.k_2 urlModel = (B1.k_2) obj;
        I2.i_2.e("model", urlModel);
        I2.i_2.e("options", options);
        String url = urlModel.d();
        I2.i_2.d("toStringUrl(...)", url);
        FileFetcher fetcher = new FileFetcher(url);
        return new B1.t_2(urlModel, fetcher);
    }

    @Override // B1.u_2
    public final boolean b(Object obj) {
        B1.k_2 urlModel = (B1.k_2) obj;
        I2.i_2.e("model", urlModel);
        // Accepts every model.
        return true;
    }
}
