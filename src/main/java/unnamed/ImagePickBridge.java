/*
 * Keeps a reference to its owning image picker plugin and declares no behaviour of its own.
 */
package unnamed;

final class ImagePickBridge implements ImageBridge {
    final ImagePickPlugin owner;

    ImagePickBridge(ImagePickPlugin plugin) {
        owner = plugin;
    }
}
