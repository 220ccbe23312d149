package androidx.databinding;

/**
 * The mapper DataBindingUtil uses. It adds the app's mapper, which brings in the mappers of the
 * modules it depends on, and the Flutter module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.solvezo.doctorip.DataBinderMapperImpl());
    addMapper(new com.solvezo.flutter_natives.DataBinderMapperImpl());
  }
}
