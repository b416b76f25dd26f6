/*
 * Renders a JSON path string from parallel arrays describing a reader's nesting stack. Array
 * scopes add a bracketed index and object scopes add a dot plus the current name.
 */
package app.json.path;

final class JsonPathBuilder {
    static String buildPath(int stackSize, int[] scopes, String[] pathNames, int[] pathIndices) {
        StringBuilder result = new StringBuilder();
        // Example: stackSize 2, scopes {3,1}, names {"items",null} and indices {0,2} give
        // "$.items[2]"; a stackSize of 0 gives "$".
        result.append('$');
        for (int i = 0; i < stackSize; i++) {
            switch (scopes[i]) {
                // array scopes
                case 1:
                case 2:
                    result.append('[').append(pathIndices[i]).append(']');
                    break;
                // object scopes
                case 3:
                case 4:
                case 5:
                    result.append('.');
                    // A null name still leaves the dot, so an object entry with no name yet
                    // renders as "$." plus nothing.
                    if (pathNames[i] != null) {
                        result.append(pathNames[i]);
                    }
                    break;
                default:
                    break;

            }
        }
        return result.toString();
    }
}
