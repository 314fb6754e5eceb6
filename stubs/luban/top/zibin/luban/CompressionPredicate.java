// Stand-in for Luban 1.1.x (top.zibin.luban): CompressionPredicate.
package top.zibin.luban;

/**
 * Decides per source path whether an image is compressed (true) or handed back unchanged (false).
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
