// Stand-in for the androidx.databinding.DataBinderMapperImpl that the data binding compiler
// generates into every app: it registers the app's own mapper, app.databinding.DataBinderMapperImpl,
// found here by name so that the runtime builds apart from the binding classes.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "app.databinding.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No data binding mapper " + APP_MAPPER, e);
        }
    }
}
