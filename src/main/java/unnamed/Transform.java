package unnamed;

public interface Transform<I, O> {
    O apply(I input);
}
