// The native methods of solrerex.jni.
#include <jni.h>
#include "engine.hpp"

// Defines native method jni_name of cls, whose own parameters follow.
#define JNI(type, cls, name, ...) extern "C" JNIEXPORT type JNICALL Java_solrerex_jni_##cls##_jni_1##name(JNIEnv *env, jobject self, ##__VA_ARGS__)

namespace
{
	void raise(JNIEnv *env, const char *name, int code, const std::string &id)
	{
		jclass c = env->FindClass(name);
		env->Throw((jthrowable)env->NewObject(c, env->GetMethodID(c, "<init>", "(ILjava/lang/String;)V"), code, env->NewStringUTF(id.c_str())));
	}

	std::string string(JNIEnv *env, jstring s)
	{
		std::string copy(env->GetStringUTFLength(s), 0);
		env->GetStringUTFRegion(s, 0, env->GetStringLength(s), &copy[0]);
		return copy;
	}

	jfieldID field(JNIEnv *env, jobject o, const char *name, const char *signature)
	{
		return env->GetFieldID(env->GetObjectClass(o), name, signature);
	}

	engine::Environment *environment(JNIEnv *env, jobject o)
	{
		return (engine::Environment *)env->GetLongField(o, field(env, o, "m_pointer", "J"));
	}

	// The item of o's m_id; null, with ExceptionIncorrectType thrown, where it is gone.
	template<class Items> auto find(JNIEnv *env, jobject o, Items &items, int code)
	{
		jint id = env->GetIntField(o, field(env, o, "m_id", "I"));
		if( !items.count(id) )
			raise(env, "solrerex/base/ExceptionIncorrectType", code, std::to_string(id));
		return items.count(id) ? &items[id] : nullptr;
	}

	engine::Graph *graph(JNIEnv *env, jobject g)
	{
		return find(env, g, environment(env, env->GetObjectField(g, field(env, g, "m_environment", "Lsolrerex/jni/Environment;")))->graphs, 30);
	}

	engine::Node *node(JNIEnv *env, jobject o)
	{
		engine::Graph *g = graph(env, env->GetObjectField(o, field(env, o, "m_graph", "Lsolrerex/jni/Graph;")));
		return g ? find(env, o, g->nodes, 0) : nullptr;
	}

	// The GraphObject of a Graph, or Graph of an Environment, of that id.
	jobject wrap(JNIEnv *env, jobject owner, int id, bool graph = false)
	{
		jclass c = env->FindClass(graph ? "solrerex/jni/Graph" : "solrerex/jni/GraphObject");
		return env->NewObject(c, env->GetMethodID(c, "<init>", graph ? "(Lsolrerex/jni/Environment;I)V" : "(Lsolrerex/jni/Graph;I)V"), owner, id);
	}

	template<class Items, class Make> jobject list(JNIEnv *env, const Items &items, Make make)
	{
		jclass c = env->FindClass("java/util/ArrayList");
		jobject l = env->NewObject(c, env->GetMethodID(c, "<init>", "()V"));
		for( auto &i : items )
			env->CallBooleanMethod(l, env->GetMethodID(c, "add", "(Ljava/lang/Object;)Z"), make(i));
		return l;
	}

	// Loads a support, or graphs that it lists; ExceptionIO for another format and for errors.
	jobject load(JNIEnv *env, jobject self, jobject stream, jobject format, bool graphs)
	{
		std::string error = string(env, (jstring)env->CallObjectMethod(format, env->GetMethodID(env->GetObjectClass(format), "name", "()Ljava/lang/String;")));
		if( ( error == "AUTO" ) || ( error == "CGIF" ) )
		{
			jbyteArray bytes = (jbyteArray)env->CallObjectMethod(stream, env->GetMethodID(env->GetObjectClass(stream), "readAllBytes", "()[B"));
			if( env->ExceptionCheck() )
				return nullptr;
			std::string text(env->GetArrayLength(bytes), 0);
			env->GetByteArrayRegion(bytes, 0, text.size(), (jbyte *)&text[0]);
			try
			{
				engine::Environment *e = environment(env, self);
				if( graphs )
					return list(env, e->loadGraphs(text), [&]( int g ) { return wrap(env, self, g, true); });
				e->loadSupport(text);
				return nullptr;
			}
			catch( const std::exception &e )
			{
				error = e.what();
			}
		}
		raise(env, "solrerex/base/ExceptionIO", 0, error);
		return nullptr;
	}

	// Every projection of pattern into target; none where either is gone.
	std::vector<std::map<int, int>> projections(JNIEnv *env, jobject self, jobject pattern, jobject target)
	{
		std::vector<std::map<int, int>> all;
		engine::Graph *p = graph(env, pattern), *t = p ? graph(env, target) : nullptr;
		if( t )
			environment(env, self)->project(*p, *t, {}, all);
		return all;
	}
}

JNI(void, Environment, constructor)
{
	env->SetLongField(self, field(env, self, "m_pointer", "J"), (jlong)new engine::Environment);
}

JNI(void, Environment, destructor)
{
	delete environment(env, self);
}

JNI(void, Environment, loadSupport, jobject stream, jobject format)
{
	load(env, self, stream, format, false);
}

JNI(jobject, Environment, loadGraphs, jobject stream, jobject format)
{
	return load(env, self, stream, format, true);
}

JNI(void, Environment, setIOConfig, jobject property, jboolean value)
{
	environment(env, self)->config[env->CallIntMethod(property, env->GetMethodID(env->GetObjectClass(property), "ordinal", "()I"))] = value;
}

JNI(jobject, Environment, newGraph)
{
	engine::Environment *e = environment(env, self);
	e->graphs[e->next];
	return wrap(env, self, e->next++, true);
}

JNI(void, Environment, deleteGraph, jobject g)
{
	if( graph(env, g) )
		environment(env, self)->graphs.erase(env->GetIntField(g, field(env, g, "m_id", "I")));
}

JNI(jobject, Environment, graphs)
{
	return list(env, environment(env, self)->graphs, [&]( auto &g ) { return wrap(env, self, g.first, true); });
}

JNI(jobject, Environment, findGraph, jstring name)
{
	std::string wanted = string(env, name);
	for( auto &g : environment(env, self)->graphs )
		if( g.second.name == wanted )
			return wrap(env, self, g.first, true);
	return nullptr;
}

JNI(jboolean, Environment, projectionHas, jobject pattern, jobject target)
{
	return !projections(env, self, pattern, target).empty();
}

JNI(jint, Environment, projectionNum, jobject pattern, jobject target)
{
	return projections(env, self, pattern, target).size();
}

JNI(jobject, Environment, projectionFind, jobject pattern, jobject target)
{
	auto all = projections(env, self, pattern, target);
	return env->ExceptionCheck() ? nullptr : list(env, all, [&]( auto &m )
	{
		jclass c = env->FindClass("solrerex/base/Projection");
		jobject p = env->NewObject(c, env->GetMethodID(c, "<init>", "()V"));
		for( auto &i : m )
			env->CallObjectMethod(p, env->GetMethodID(c, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;"), wrap(env, pattern, i.first), wrap(env, target, i.second));
		return p;
	});
}

JNI(void, Environment, graphDisjointSum, jobject g1, jobject g2)
{
	engine::Graph *g = graph(env, g1), *h = g ? graph(env, g2) : nullptr;
	if( h )
		g->sum(*h);
}

JNI(void, Environment, graphNormalize, jobject g)
{
	if( engine::Graph *n = graph(env, g) )
		n->normalize();
}

JNI(jobject, Graph, nodes)
{
	engine::Graph *g = graph(env, self);
	return g ? list(env, g->nodes, [&]( auto &n ) { return wrap(env, self, n.first); }) : nullptr;
}

JNI(jint, Graph, size)
{
	engine::Graph *g = graph(env, self);
	return g ? g->nodes.size() : 0;
}

JNI(jstring, Graph, name)
{
	engine::Graph *g = graph(env, self);
	return g ? env->NewStringUTF(g->name.c_str()) : nullptr;
}

JNI(jobject, Graph, findByIdentifier, jstring identifier)
{
	std::string wanted = string(env, identifier);
	if( engine::Graph *g = graph(env, self) )
		for( auto &n : g->nodes )
			if( n.second.identifier == wanted )
				return wrap(env, self, n.first);
	return nullptr;
}

JNI(void, Graph, clear)
{
	if( engine::Graph *g = graph(env, self) )
		g->nodes.clear();
}

JNI(jobject, GraphObject, objectType)
{
	engine::Node *n = node(env, self);
	if( !n )
		return nullptr;
	jclass c = env->FindClass("solrerex/base/GraphObject$Type");
	return env->GetStaticObjectField(c, env->GetStaticFieldID(c, n->relation ? "RELATION" : "CONCEPT", "Lsolrerex/base/GraphObject$Type;"));
}

JNI(jstring, GraphObject, typeAsString)
{
	engine::Node *n = node(env, self);
	return n ? env->NewStringUTF(n->type.c_str()) : nullptr;
}

JNI(jstring, GraphObject, referentAsString)
{
	engine::Node *n = node(env, self);
	return n ? env->NewStringUTF(n->referent.c_str()) : nullptr;
}
