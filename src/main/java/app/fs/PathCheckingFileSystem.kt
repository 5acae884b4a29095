/*
 * Wraps another okio FileSystem and runs each path argument through the checkPath hook before
 * forwarding the call to the delegate. Apart from forwarding, list returns its entries sorted, and
 * metadataOrNull rebuilds symlink metadata. sink first walks up from the file to find which parent
 * directories are missing and creates them through this class's own createDirectory, so those
 * directories are checked too. Only after that does it check and open the file itself.
 */
package app.fs

import okio.FileHandle
import okio.FileMetadata
import okio.FileSystem
import okio.Path
import okio.Sink
import okio.Source
import wh.w_2

/**
 * Forwards every operation to [delegate]. [sink] creates missing parent directories first.
 */
class PathCheckingFileSystem(
  delegate: w_2
) : FileSystem() {

  /**
   * Public field for Java callers, and the only backing store: every override reads it, and
   * toString shows it.
   */
  @JvmField
  val delegate: FileSystem = delegate

  override fun appendingSink(file: Path): Sink {
    checkPath(file, "appendingSink", "file")
    return delegate.appendingSink(file)
  }

  override fun atomicMove(source: Path, target: Path) {
    checkPath(source, "atomicMove", "source")
    checkPath(target, "atomicMove", "target")
    delegate.atomicMove(source, target)
  }

  override fun createDirectory(dir: Path) {
    checkPath(dir, "createDirectory", "dir")
    delegate.createDirectory(dir)
  }

  override fun delete(path: Path) {
    checkPath(path, "delete", "path")
    delegate.delete(path)
  }

  override fun list(dir: Path): List<Path> {
    checkPath(dir, "list", "dir")
    // The delegate's list is copied into a mutable list before sorting, so entries come back in
    // Path's natural order whatever order the delegate used.
    val result = delegate.list(dir).toMutableList()
    result.sort()
    return result
  }

  override fun metadataOrNull(path: Path): FileMetadata? {
    checkPath(path, "metadataOrNull", "path")
    val p = delegate.metadataOrNull(path)
    // When the delegate reports a symlink target, a new FileMetadata is built with every field
    // copied. Otherwise the delegate's object, or null, is returned unchanged.
    return if (p?.symlinkTarget != null) {
      FileMetadata(
        isRegularFile = p.isRegularFile,
        isDirectory = p.isDirectory,
        symlinkTarget = p.symlinkTarget,
        size = p.size,
        createdAtMillis = p.createdAtMillis,
        lastModifiedAtMillis = p.lastModifiedAtMillis,
        lastAccessedAtMillis = p.lastAccessedAtMillis,
        extras = p.extras
      )
    } else {
      p
    }
  }

  override fun openReadOnly(file: Path): FileHandle {
    checkPath(file, "openReadOnly", "file")
    return delegate.openReadOnly(file)
  }

  override fun sink(file: Path): Sink {
    // Create the missing parent directories, outermost first.
    file.parent?.let { parent ->
      val parentsToCreate: ArrayDeque<Path> = ArrayDeque()
      var unknownParent: Path? = parent
      // Walks upward until an existing ancestor is found or the root's null parent is reached.
      // addFirst keeps the outermost directory first: for /a/b/c.txt with only / existing, the
      // deque becomes [/a, /a/b].
      while (unknownParent != null && !exists(unknownParent)) {
        parentsToCreate.addFirst(unknownParent)
        unknownParent = unknownParent.parent
      }

      // Creating in that order means each directory's parent already exists when it is created.
      for (path in parentsToCreate) {
        createDirectory(path)
      }
    }
    checkPath(file, "sink", "file")
    return delegate.sink(file)
  }

  override fun source(file: Path): Source {
    checkPath(file, "source", "file")
    return delegate.source(file)
  }

  /**
   * Built from the runtime class's simple name plus the delegate's own toString.
   */
  val className: String
    get() = "${this::class.simpleName}($delegate)"

  override fun toString(): String {
    return className
  }

  companion object {
    /** Hook for validating path arguments; every path is accepted. */
    @JvmStatic
    fun checkPath(path: Path, functionName: String, parameterName: String) {
    }
  }
}
