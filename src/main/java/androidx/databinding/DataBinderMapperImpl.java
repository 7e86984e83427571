package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil instantiates: hands layouts to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fennotra.framex.DataBinderMapperImpl());
  }
}
