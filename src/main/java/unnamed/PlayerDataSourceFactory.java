package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

/**
 * Reads files, assets, content and, through the HTTP factory, network streams.
 */
public final class PlayerDataSourceFactory implements DataSource.Factory
{
    public final DefaultDataSource.Factory factory;

    public PlayerDataSourceFactory(Context context, HttpSourceFactory httpSourceFactory)
    {
        factory = new DefaultDataSource.Factory(context, httpSourceFactory);
    }

    @Override
    public DataSource createDataSource()
    {
        return factory.createDataSource();
    }
}
