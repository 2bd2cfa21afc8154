package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name. It hands lookups on to the app's own
 * mapper, which in turn names the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.pelrebex.wa.status.saver.DataBinderMapperImpl());
  }
}
