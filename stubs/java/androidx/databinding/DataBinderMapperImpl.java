// Stand-in for the root mapper that the data binding compiler generates in the app (this build
// runs no such compiler). DataBindingUtil loads it by this name; it hands layouts to the app's
// module mapper, which chains the library's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garrefen.supplier.DataBinderMapperImpl());
    }
}
