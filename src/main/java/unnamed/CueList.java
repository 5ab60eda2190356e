package unnamed;

import com.google.android.exoplayer2.text.CueGroup;

public final class CueList
{
    public static final CueGroup EMPTY = CueGroup.EMPTY_TIME_ZERO;
}
