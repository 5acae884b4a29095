package files

import com.dallevio.mellatix.MellatixApp
import java.io.File

/**
 * The cached [file] under the attachment's own [name] for handing to another app: a copy in
 * cache/share/<cache name>/ (shared by the FileProvider's cache path); [file] itself when there is
 * no name. Path separators in the name become underscores.
 */
fun resolveShareFile(file: File, name: String?): File {
    val clean = name?.replace('/', '_')?.replace('\\', '_')?.trim()?.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: return file
    val dir = File(MellatixApp.instance.cacheDir, "share/" + file.nameWithoutExtension).apply { mkdirs() }
    val named = File(dir, clean)
    if (!named.isFile || named.length() != file.length() || named.lastModified() < file.lastModified()) file.copyTo(named, overwrite = true)
    return named
}
