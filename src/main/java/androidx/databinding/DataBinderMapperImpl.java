/*
 * Builds the app-wide binding mapper by adding the unificationmain module's mapper to the merged
 * lookup.
 */
package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates: it merges the app module's mapper, whose
 * collectDependencies() brings in every library module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cytalin.unificationmain.DataBinderMapperImpl());
    }
}
