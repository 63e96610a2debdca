/*
 * Maps a ModifierSurface by handing it straight to the transform method inherited from
 * BaseResultMapper.
 */
package app.mapping;

import result.ResultSource;

public final class ResultMapper extends BaseResultMapper {
    public ResultMapper(ResultSource result) {
        super(result);
    }

    @Override
    public Object map(ModifierSurface surface) {
        return transform(surface);
    }
}
